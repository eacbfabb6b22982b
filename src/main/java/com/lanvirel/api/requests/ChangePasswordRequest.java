package com.lanvirel.api.requests;

/**
 * Carries a user id together with the old and new passwords. UserId is an Integer, so it may be
 * null.
 */
public class ChangePasswordRequest {
    final Integer UserId;
    final String oldpassword;
    final String newpassword;

    public ChangePasswordRequest(final Integer _UserId, final String _oldpassword, final String _newpassword) {
        this.UserId = _UserId;
        this.oldpassword = _oldpassword;
        this.newpassword = _newpassword;
    }
}
