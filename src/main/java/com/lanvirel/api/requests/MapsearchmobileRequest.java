package com.lanvirel.api.requests;

/**
 * Describes a device, a user and a date range. The dates stay strings, so their format is whatever
 * the caller supplies.
 */
public class MapsearchmobileRequest {
    final String DeviceId;
    final int UserId;
    final String startdate;
    final String enddate;

    public MapsearchmobileRequest(String _DeviceId, int _UserId, String _startdate, String _enddate) {
        DeviceId = _DeviceId;
        UserId = _UserId;
        startdate = _startdate;
        enddate = _enddate;
    }
}
