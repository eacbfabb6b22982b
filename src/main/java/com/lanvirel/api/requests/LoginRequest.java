package com.lanvirel.api.requests;

/**
 * Holds login credentials plus a device token, which is stored in the field named Token.
 */
public class LoginRequest {
    final String username;
    final String password;
    final String Token;

    public LoginRequest(final String _username, final String _password, final String _DeviceToken) {
        this.username = _username;
        this.password = _password;
        this.Token = _DeviceToken;
    }
}
