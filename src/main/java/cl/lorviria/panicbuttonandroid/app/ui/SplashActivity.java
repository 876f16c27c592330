/*
 * Entry screen that does start-up work and then hands control on. It records the current camera,
 * storage and location permission states for analytics, starts deep-link handling, requests remote
 * configuration, launches the startup router and finally clears the stored verification lists.
 * Permission records are kept in TrackingPreferences as lowercase PermissionStatus names.
 */
package cl.lorviria.panicbuttonandroid.app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import analytics2.PermissionStatus;
import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences;
import app.crash.CrashReporter;
import app.deeplink3.DeepLinkModule;
import app.remoteconfig.RemoteConfigHelper;
import app.startup.StartupRouter;
import app.ui.util.PermissionHelper;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    private TrackingPreferences trackingPreferences;

    private void checkPermission(String permission, boolean isGranted) {
        try {
            // A granted permission is always saved as "authorized". A missing one is saved as
            // "denied" only if some status other than "undefined" was recorded before. On a first
            // launch without the permission nothing is written, while a later revocation turns a
            // stored "authorized" into "denied". Errors are reported rather than thrown.
            if (isGranted) {
                this.trackingPreferences.save(permission, PermissionStatus.AUTHORIZED.name().toLowerCase(Locale.ROOT));
            } else {
                if (!(this.trackingPreferences.read(permission, PermissionStatus.UNDEFINED.name().toLowerCase(Locale.ROOT)).equals(PermissionStatus.UNDEFINED.name().toLowerCase(Locale.ROOT)))) {
                    this.trackingPreferences.save(permission, PermissionStatus.DENIED.name().toLowerCase(Locale.ROOT));
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    private void deleteVerifiedCredentials() {
        // The stored verified phone numbers and mails are removed on every
        // launch.
        SharedPreferences editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // Each key is removed with its own edit, and only if it is present.
        if (editor.contains("verified_phone_numbers")) {
            editor.edit().remove("verified_phone_numbers").apply();
        }
        if (editor.contains("validated_mails")) {
            editor.edit().remove("validated_mails").apply();
        }
    }

    private void handleDynamicLink() {
        // The deep-link view is launched in this activity's lifecycle scope, so its work is tied
        // to this activity's lifecycle.
        DeepLinkModule.createViewForActivity(this).launch(getIntent(), LifecycleOwnerKt.getLifecycleScope(this));
    }

    private void handlePermissionsForAmplitude() {
        checkPermission("permission_camera", PermissionHelper.hasCameraPermission(this));
        checkPermission("permission_photo_library", PermissionHelper.hasStoragePermissions(this));
        checkPermission("permission_gps", PermissionHelper.hasLocationPermission(this));
    }

    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);

        this.trackingPreferences = new TrackingPreferences(this);

        handlePermissionsForAmplitude();

        handleDynamicLink();

        // The remote config fetch is requested before routing starts, and the stored lists are
        // removed only after the router has been launched.
        RemoteConfigHelper.fetch(this, false);
        StartupRouter.create(this).launch();

        deleteVerifiedCredentials();
    }
}
