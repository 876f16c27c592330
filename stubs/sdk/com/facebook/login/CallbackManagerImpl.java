// Stand-in part of the Facebook SDK: the CallbackManager behind CallbackManager.Factory.create().
package com.facebook.login;

import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public final class CallbackManagerImpl implements CallbackManager {
    FacebookCallback<LoginResult> loginCallback;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores resultCode and data, which the SDK parses.
        return requestCode == LoginManager.REQUEST_CODE && LoginManager.getInstance().finish(this);
    }
}
