// Stand-in for Firebase Remote Config (FirebaseRemoteConfig). There is no config server here: values
// come from the defaults the app sets; a fetch completes successfully and activates the values published
// for the console (none, unless test code publishes some with publishForTest).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;

    private static FirebaseRemoteConfig instance;
    private static final Map<String, Object> published = new HashMap<>();
    private final Map<String, Object> activated = new HashMap<>();
    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long fetchTimeMillis = -1L;
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    @NonNull
    public synchronized Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    @NonNull
    public synchronized Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    /** Test code only: the values the console serves; the next fetch activates them. */
    public static void publishForTest(@NonNull Map<String, Object> values) {
        synchronized (published) {
            published.clear();
            published.putAll(values);
        }
    }

    /** Completes at once, activating the published values; the result says whether they changed. */
    @NonNull
    public synchronized Task<Boolean> fetchAndActivate() {
        fetchTimeMillis = System.currentTimeMillis();
        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
        boolean changed;
        synchronized (published) {
            changed = !activated.equals(published);
            activated.clear();
            activated.putAll(published);
        }
        return Tasks.forResult(changed);
    }

    private synchronized Object value(String key) { return activated.containsKey(key) ? activated.get(key) : defaults.get(key); }

    public long getLong(@NonNull String key) {
        Object v = value(key);
        if (v instanceof Number) return ((Number) v).longValue();
        try { return v == null ? 0L : Long.parseLong(v.toString()); } catch (NumberFormatException e) { return 0L; }
    }

    @NonNull
    public String getString(@NonNull String key) {
        Object v = value(key);
        return v == null ? "" : v.toString();
    }

    public boolean getBoolean(@NonNull String key) {
        Object v = value(key);
        if (v instanceof Boolean) return (Boolean) v;
        return v != null && v.toString().matches("(?i)1|true|t|yes|y|on");
    }

    @NonNull
    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(fetchTimeMillis, lastFetchStatus, settings);
    }
}
