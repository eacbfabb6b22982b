package com.lanvirel.api.requests;

/**
 * Wraps a single device id string, stored unchanged.
 */
public class DeviceIdRequest {
    final String DeviceId;

    public DeviceIdRequest(final String _DeviceId) {
        this.DeviceId = _DeviceId;
    }
}
