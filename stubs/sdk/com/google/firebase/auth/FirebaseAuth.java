// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth). There is no Firebase Auth
// service here: signInWithCustomToken accepts a custom token (a JWT whose payload names the "uid", as
// the backend issues it) and signs that user in locally; anything else fails.
package com.google.firebase.auth;

import android.util.Base64;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() { return currentUser; }

    @NonNull
    public Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String uid;
        try {
            String[] parts = token.split("\\.");
            if (parts.length < 2) throw new IllegalArgumentException("The custom token format is incorrect.");
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            uid = new JSONObject(new String(payload, StandardCharsets.UTF_8)).getString("uid");
        } catch (Exception e) {
            source.setException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN", e.getMessage()));
            return source.getTask();
        }
        FirebaseUser user = new FirebaseUser(uid);
        synchronized (this) { currentUser = user; }
        source.setResult(new AuthResult(user));
        return source.getTask();
    }

    public synchronized void signOut() { currentUser = null; }
}
