package com.lanvirel.api.requests;

/**
 * Holds a device, a user and a date range in both full and short forms. Three parameters share
 * their field names, so the this prefix is required to assign the fields rather than the
 * parameters.
 */
public class SearchReportMobileRequestNew {
    final String DeviceId;
    final int UserId;
    final String startdate;
    final String enddate;
    final String shortStartDate;
    final String shortEndDate;

    public SearchReportMobileRequestNew(String _DeviceId, int UserId, String startdate, String enddate,String _shortStartDate,String _shortEndDate) {
        this.DeviceId = _DeviceId;
        this.UserId = UserId;
        this.startdate = startdate;
        this.enddate = enddate;
        this.shortStartDate = _shortStartDate;
        this.shortEndDate = _shortEndDate;
    }
}
