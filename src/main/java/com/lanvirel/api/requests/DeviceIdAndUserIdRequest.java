package com.lanvirel.api.requests;

/**
 * Groups a device id, a user id and a socket id, each stored exactly as passed.
 */
public class DeviceIdAndUserIdRequest {
    final String DeviceId;
    final int UserId;
    final String SocketId;

    public DeviceIdAndUserIdRequest(final String _DeviceId, final int _UserId,final String _SocketId) {
        this.DeviceId = _DeviceId;
        this.UserId = _UserId;
        this.SocketId=_SocketId;

    }
}
