/*
 * Declares the POST endpoints the app calls, each path relative to the base URL that ApiClient
 * builds from serverUrl plus "/", so "login" becomes <server>/login. Each request object is
 * written as JSON by Gson, and each reply is parsed by Gson into the named response type. Every
 * method returns an RxJava Observable of Retrofit's Response, so callers read the status and body
 * themselves, and only failures with no HTTP reply reach onError. Nothing is sent until the
 * Observable is subscribed, and each subscription makes its own call.
 */
package com.lanvirel.itrakit.api

import com.lanvirel.api.requests.ChangePasswordRequest
import com.lanvirel.api.requests.DeviceIdAndUserIdRequest
import com.lanvirel.api.requests.DeviceIdRequest
import com.lanvirel.api.requests.ImeiAndEngineStatusRequest
import com.lanvirel.api.requests.LoginRequest
import com.lanvirel.api.requests.MapsearchmobileRequest
import com.lanvirel.api.requests.SearchReportMobileRequestNew
import com.lanvirel.api.requests.UserIdRequest
import com.lanvirel.api.responses.ChangePasswordResponse
import com.lanvirel.api.responses.LoginRespoonse
import com.lanvirel.api.responses.MapSearchMobileResponse
import com.lanvirel.api.responses.NotificationListResponse
import com.lanvirel.api.responses.SetFirstMarkerMobileResponse
import com.lanvirel.api.responses.SetMapControlMobileResponse
import com.lanvirel.api.responses.SuccessMessageResponse
import com.lanvirel.api.responses.UpdatetrackerMobileResponse
import com.ralvaro.sos.retrofitecallback.AbstractResponse

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every call posts its request object as JSON.
 */
interface ApiInterface {

    /**
     * The only endpoint whose body type is wrapped in AbstractResponse.
     */
    @POST("login")
    fun login(@Body request: LoginRequest): Observable<Response<AbstractResponse<LoginRespoonse>>>

    /**
     * The body type is nullable, which matches the null-body check in
     * SocketRegistration.handleResponse.
     */
    @POST("updatetrackerMobile")
    fun updatetrackerMobile(@Body request: DeviceIdAndUserIdRequest): Observable<Response<UpdatetrackerMobileResponse?>>

    @POST("setfirstmarkermobile")
    fun setfirstmarkermobile(@Body request: DeviceIdRequest): Observable<Response<SetFirstMarkerMobileResponse>>

    @POST("mapsearchmobile")
    fun mapsearchmobile(@Body request: MapsearchmobileRequest): Observable<Response<MapSearchMobileResponse>>

    /**
     * Returns the same response type as mapsearchmobile, so one model reads both replies.
     */
    @POST("searchReportMobileNew")
    fun searchReportMobileNew(@Body request: SearchReportMobileRequestNew): Observable<Response<MapSearchMobileResponse>>

    @POST("setmapcontrolmobile")
    fun setmapcontrolmobile(@Body request: UserIdRequest): Observable<Response<SetMapControlMobileResponse>>

    /**
     * Takes the same UserIdRequest as setmapcontrolmobile.
     */
    @POST("getNotification")
    fun getNotification(@Body request: UserIdRequest): Observable<Response<NotificationListResponse>>

    @POST("changePassword")
    fun changePassword(@Body request: ChangePasswordRequest): Observable<Response<ChangePasswordResponse>>

    @POST("setEngineStatus")
    fun setEngineStatus(@Body request: ImeiAndEngineStatusRequest): Observable<Response<SuccessMessageResponse>>
}
