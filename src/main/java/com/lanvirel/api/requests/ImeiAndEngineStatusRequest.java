package com.lanvirel.api.requests;

/**
 * Pairs an IMEI with an engine status string; both fields are fixed once built.
 */
public class ImeiAndEngineStatusRequest {
    final String Imei;
    final String engineStatus;

    public ImeiAndEngineStatusRequest(final String _Imei, String _engineStatus) {
        this.Imei = _Imei;
        this.engineStatus = _engineStatus;
    }
}
