// Stand-in for the Facebook SDK (LoginManager). There is no Facebook app or login page here: a login
// grants the asked permissions at once to a token made on this device for the device's one Facebook
// account (the token starts with its user id), and the registered callback gets
// it (as the real flow ends, on the main thread). The Graph call that follows goes to the Graph host
// setting.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import java.util.Collection;
import java.util.HashSet;
import java.util.Random;
import java.util.UUID;

public class LoginManager {
    static final int REQUEST_CODE = 64206;
    private static LoginManager instance;
    private CallbackManagerImpl manager;
    private AccessToken pending;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) throw new IllegalArgumentException("Unexpected CallbackManager");
        manager = (CallbackManagerImpl) callbackManager;
        manager.loginCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // the Facebook account signed in on this device (one per install); the token names it
        SharedPreferences prefs = activity.getSharedPreferences("com.facebook.login.stand_in", Context.MODE_PRIVATE);
        String user = prefs.getString("user_id", null);
        if (user == null) {
            user = String.valueOf(1_000_000_000L + new Random().nextInt(Integer.MAX_VALUE));
            prefs.edit().putString("user_id", user).apply();
        }
        pending = new AccessToken(user + "." + UUID.randomUUID(), user, new HashSet<>(permissions));
        CallbackManagerImpl target = manager;
        if (target != null) new Handler(Looper.getMainLooper()).post(() -> finish(target));
    }

    boolean finish(CallbackManagerImpl from) {
        AccessToken token = pending;
        pending = null;
        if (token == null || from.loginCallback == null) return false;
        from.loginCallback.onSuccess(new LoginResult(token));
        return true;
    }

    public void logOut() { pending = null; }
}
