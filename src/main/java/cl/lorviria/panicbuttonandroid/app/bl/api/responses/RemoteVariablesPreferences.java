/*
 * Stores server-supplied settings in a private SharedPreferences file and reads them back with
 * hard-coded defaults. savePref writes each value as a string and also stamps the last update
 * time. The numeric getters parse that string; if parsing fails, they log the error and fall back
 * to the default. Every access except clear goes through the application instance from
 * MainApplication.getInstance.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import android.content.Context;
import android.content.SharedPreferences;

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;

import java.util.Date;

import app.util.Logger2;

public class RemoteVariablesPreferences {

    private static final String TAG = RemoteVariablesPreferences.class.getSimpleName();

    private static final String REMOTE_VARIABLES_PREFS = "remote_variables_prefs";

    /**
     * Public so other classes can write or read this key directly through getPrefs.
     */
    public  static  final String LATEST_REPORT_TYPES_LANGUAGE = "latest_language";
    private static final String LATEST_VERSION = "latest_version";


    // Base domain to get media urls
    private static final String baseDomain = "https://api.alertservice.example/";
    /**
     * Constants ending in Key name entries in the preferences file; the matching DefValue
     * constants are returned when the entry is missing.
     */
    private static final String baseDomainKey = "base_domain";

    // Multimedia
    private static final String multimediaBaseKeyDefValue = baseDomain + "reports/";
    /**
     * The default multimedia URLs append a path to the base domain constant, not to a stored base
     * domain.
     */
    private static final String multimediaBaseKey = "multimedia_base_url";

    private static final String multimediaCommentsBaseKeyDefValue = baseDomain + "comments/";
    private static final String multimediaCommentsBaseKey = "multimedia_base_url_comments";

    // Media Video extensions for backend
    private static final String videoExtensionsDefValue = "{" +
            "\"web\": [\"webm\"]," +
            "\"android\": [\"mp4\"]," +
            "\"ios\": [\"ts\"]" +
            "}";
    /**
     * The default is a JSON object that lists video extensions per platform: web, android and ios.
     */
    private static final String videoExtensionsKey = "multimedia_video_extension";

    // Max video duration
    private static final Long videoMaxDurationDefValue = 60L;
    private static final String videoMaxDurationKey = "multimedia_video_max_duration";

    // Max multimedia items
    private static final int maxMultimediaItemsKeyDefValue = 5;
    private static final String maxMultimediaItemsKey = "multimedia_max_items";


    // Update interval in seconds
    private static final Long updateIntervalLongDefValue = 60 * 60 * 5L;
    public static final String reportTypeVersionKey = "report_type_version";

    private static final Long reportTypeVersionDefaultVersion = 0L;

    private static final Long reportCreationRadiusDefValue = 2000L;
    private static final String reportCreationRadiusKey = "global_create_report_location_radius";
    /**
     * Stored in seconds; getUpdateInterval converts it to milliseconds.
     */
    private static final String updateIntervalKey = "global_update_interval";
    /**
     * savePref writes the current epoch milliseconds here on every save.
     */
    private static final String lastUpdatedKey = "last_updated_at";

    /**
     * Uses the passed context instead of getPrefs, but opens the same file name and mode, so it
     * empties the same store.
     */
    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(REMOTE_VARIABLES_PREFS, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }

    public static String getBaseDomain() {
        return getPrefs().getString(baseDomainKey, baseDomain);
    }

    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    /**
     * Zero when nothing has been saved yet.
     */
    public static Long getLastUpdatedTime() {
        return getPrefs().getLong(lastUpdatedKey, 0L);
    }

    public static String getLatestReportTypesLanguage() {
        return getPrefs().getString(LATEST_REPORT_TYPES_LANGUAGE, "");
    }

    public static int getMaxMultimediaItems() {
        String defaultValue = String.valueOf(maxMultimediaItemsKeyDefValue);
        String maxMediaStr = getPrefs().getString(maxMultimediaItemsKey, defaultValue);
        // Preset to the default, so a malformed stored string such as "five" leaves the result at
        // 5 after the logged exception.
        int maxMedia = maxMultimediaItemsKeyDefValue;
        try {
            maxMedia = Integer.valueOf(maxMediaStr);
        } catch (Exception ex) {
            Logger2.error(TAG, "Exception trying to read maxMultimediaItems: " + ex.getMessage());
        }

        return maxMedia;
    }

    public static String getMultimediaBaseUrl() {
        return getPrefs().getString(multimediaBaseKey, multimediaBaseKeyDefValue);
    }

    public static String getMultimediaCommentsBaseUrl() {
        return getPrefs().getString(multimediaCommentsBaseKey, multimediaCommentsBaseKeyDefValue);
    }

    public static SharedPreferences getPrefs() {
        return MainApplication.getInstance().getSharedPreferences(REMOTE_VARIABLES_PREFS, Context.MODE_PRIVATE);
    }

    public static Long getReportCreationRadius() {
        String defaultValue = String.valueOf(reportCreationRadiusDefValue);

        String radiusStr = getPrefs().getString(reportCreationRadiusKey, defaultValue);
        // Same parse-or-default pattern; a stored "1500" gives 1500, and anything unparsable gives
        // 2000.
        Long interval = reportCreationRadiusDefValue;
        try {
            interval = Long.valueOf(radiusStr);
        } catch (Exception ex) {
            Logger2.error(TAG, "Exception trying to read reportCreationRadio: " + ex.getMessage());
        }

        return interval;
    }

    public static Long getUpdateInterval() {
        String defaultValue = String.valueOf(updateIntervalLongDefValue);

        String intervalStr = getPrefs().getString(updateIntervalKey, defaultValue);
        // The default is 60*60*5 = 18000 seconds, i.e. 18,000,000 ms; a stored "3600" becomes
        // 3,600,000 ms.
        Long interval = updateIntervalLongDefValue * 1000L;
        try {
            interval = Long.valueOf(intervalStr) * 1000L;
        } catch (Exception ex) {
            Logger2.error(TAG, "Exception trying to read updateInterval: " + ex.getMessage());
        }

        return interval;
    }

    public static void saveLatestReportTypesVersion(Long version) {
        // Written as a long under its own key, and unlike savePref it leaves the last-updated
        // stamp untouched.
        getPrefs().edit().putLong(LATEST_VERSION, version).apply();
    }

    public static void savePref(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.putLong(lastUpdatedKey, new Date().getTime());
        // commit writes synchronously, so the value and the timestamp are stored before the log
        // line runs.
        editor.commit();

        Logger2.info(TAG, "Remote Variable saved: " + key + "=" + value);
    }
}
