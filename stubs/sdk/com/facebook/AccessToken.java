// Stand-in for the Facebook SDK (AccessToken): a token string, its user and granted permissions.
package com.facebook;

import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.Set;

public final class AccessToken {
    private final String token;
    private final String userId;
    private final Set<String> permissions;

    /**
     * The SDK's constructor also takes an application id and expiry times.
     */
    public AccessToken(@NonNull String token, @NonNull String userId, @NonNull Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(permissions);
    }

    @NonNull
    public String getToken() { return token; }

    @NonNull
    public String getUserId() { return userId; }

    @NonNull
    public Set<String> getPermissions() { return permissions; }
}
