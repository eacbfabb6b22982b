package com.lanvirel.api.requests;

/**
 * Wraps one nullable Integer user id, stored unchanged.
 */
public class UserIdRequest {
    final Integer UserId;

    public UserIdRequest(final Integer _UserId) {
        this.UserId = _UserId;
    }
}
