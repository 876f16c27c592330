/*
 * Shows a layout, starts a remote config fetch, then builds a deep link presenter for this
 * activity and asks it to handle the link. The activity acts as the presenter's DeepLinkView,
 * giving it a context, an intent launcher, a way to finish itself, a task-root check and a
 * coroutine scope tied to this activity's lifecycle.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import cl.lorviria.panicbuttonandroid.app.R;

import app.deeplinks.DeepLinkView;

import kotlinx.coroutines.CoroutineScope;

import app.remoteconfig.RemoteConfigHelper;

import app.deeplink3.DeepLinkModule;

public class DeepLinkActivity extends AppCompatActivity implements DeepLinkView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        setup();
    }

    private void setup() {
        RemoteConfigHelper.fetchSafely(this, false);
        DeepLinkModule.createPresenterForHost(this).handleDeepLink();
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    public void navigateToScreen(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public boolean isActivityTaskRoot() {
        return this.isTaskRoot();
    }

    @Override
    public CoroutineScope lifecycleScope() {
        return LifecycleOwnerKt.getLifecycleScope(DeepLinkActivity.this);
    }

}
