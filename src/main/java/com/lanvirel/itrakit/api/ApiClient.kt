package com.lanvirel.itrakit.api

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * The tracking server's address, the one setting for REST and socket hosts: the server.url
     * system property when it is set, otherwise the service's own address.
     */
    @JvmStatic
    val serverUrl: String
        get() = System.getProperty("server.url", "http://203.0.113.10")

    fun getClient(): ApiInterface {
        return Retrofit.Builder()
            .baseUrl("$serverUrl/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiInterface::class.java)
    }
}
