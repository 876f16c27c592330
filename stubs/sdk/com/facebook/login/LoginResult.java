// Stand-in for the Facebook SDK (LoginResult).
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) { this.accessToken = accessToken; }

    public AccessToken getAccessToken() { return accessToken; }
}
