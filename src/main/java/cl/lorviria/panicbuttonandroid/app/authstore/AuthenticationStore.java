/*
 * Stores and reads the signed-in user's session data as string preferences through DeviceUtils:
 * token, numeric user id, uuid, first name, email, cover, two lists of verified emails and phone
 * numbers, and a consent flag. Every member is static. Methods that take no Context use
 * MainApplication.getInstance(), so they depend on MainApplication.onCreate having assigned that
 * instance. The lists are saved as JSON text with Gson and parsed back into ArrayLists. Login
 * state is derived only from the stored user id differing from the -1 sentinel.
 */
package cl.lorviria.panicbuttonandroid.app.authstore;

import android.content.Context;

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.core.DeviceUtils;

public class AuthenticationStore {
    private static final String PREFS_FIRST_NAME = "first_name";
    private static final String PREFS_TOKEN = "token";
    private static final String PREFS_USERID = "user_id";
    private static final String PREFS_USERUUID = "user_uuid";
    private static final String PREFS_VALIDATED_MAILS = "validated_mails";
    private static final String PREFS_VERIFIED_NUMBERS = "verified_phone_numbers";
    private static final String PREFS_EMAIL = "email";
    private static final String PREFS_COVER = "cover";
    private static final String PREFS_HIDE_STRING = "str";
    private static final String PREFS_ACCEPTED_GDPR = "accpeted_gdpr";

    /**
     * Sentinel for "no user". getUserId returns it when nothing is stored, and isLoggedIn compares
     * against it.
     */
    public static final int USER_ID_NOT_LOGGED_IN = -1;
    /**
     * Same text as the default that getUserUuid(Context) falls back to, which is
     * String.valueOf(-1).
     */
    public static final String USER_UUID_NOT_LOGGED_IN = "-1";

    public static String getCover() {
        return DeviceUtils.getStringPreference(MainApplication.getInstance(), PREFS_COVER, null);
    }

    public static String getEmail(Context context) {
        return DeviceUtils.getStringPreference(context, PREFS_EMAIL, null);
    }

    public static String getFirstName() {
        return DeviceUtils.getStringPreference(MainApplication.getInstance(), PREFS_FIRST_NAME, "");
    }

    /**
     * Compares the stored text with "true", so a missing key (default "") or any other text yields
     * false.
     */
    public static boolean getGDPRWasAccepted() {
        return DeviceUtils.getStringPreference(MainApplication.getInstance(), PREFS_ACCEPTED_GDPR, "").equals("true");
    }

    public static String getHideString() {
        return DeviceUtils.getStringPreference(MainApplication.getInstance(), PREFS_HIDE_STRING, "1234");
    }

    public static String getToken(Context context) {
        return DeviceUtils.getStringPreference(context, PREFS_TOKEN, null);
    }

    /**
     * A null context short-circuits to -1 without reading preferences. Otherwise the stored text
     * is parsed with Integer.parseInt: a missing key gives "-1", so -1, and non-numeric text would
     * throw NumberFormatException.
     */
    public static int getUserId(Context context) {
        if (context == null) {
            return USER_ID_NOT_LOGGED_IN;
        }

        return Integer.parseInt(DeviceUtils.getStringPreference(context, PREFS_USERID, String.valueOf(USER_ID_NOT_LOGGED_IN)));
    }

    public static String getUserUuid() {
        return getUserUuid(MainApplication.getInstance());
    }

    /**
     * A missing key defaults to "[]", which parses to an empty list. A null list saved earlier is
     * stored as the JSON literal null and reads back as null.
     */
    public static ArrayList<String> getVerifiedEmails(Context context) {
        String json = DeviceUtils.getStringPreference(context, PREFS_VALIDATED_MAILS, "[]");
        Gson gson = new Gson();

        return gson.fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
    }

    public static ArrayList<String> getVerifiedPhoneNumbers(Context context) {
        String json = DeviceUtils.getStringPreference(context, PREFS_VERIFIED_NUMBERS, "[]");
        Gson gson = new Gson();

        return gson.fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());
    }

    /**
     * Goes through the singleton. Before MainApplication assigns its instance, the context is
     * null, getUserId returns -1, and this reports false.
     */
    public static boolean isLoggedIn() {
        return getUserId(MainApplication.getInstance()) != USER_ID_NOT_LOGGED_IN;
    }

    public static void saveCover(String cover) {
        DeviceUtils.setStringPreference(MainApplication.getInstance(), PREFS_COVER, cover);
    }

    public static void saveEmail(Context context, String email) {
        DeviceUtils.setStringPreference(context, PREFS_EMAIL, email);
    }

    public static void saveFirstName(String firstName) {
        DeviceUtils.setStringPreference(MainApplication.getInstance(), PREFS_FIRST_NAME, firstName);
    }

    public static void saveGDPRWasAccepted(boolean accepted) {
        DeviceUtils.setBooleanPreference(MainApplication.getInstance(), PREFS_ACCEPTED_GDPR, accepted);
    }

    public static void saveHideString(String hide_string) {
        DeviceUtils.setStringPreference(MainApplication.getInstance(), PREFS_HIDE_STRING, hide_string);
    }

    public static void saveToken(Context context, String token) {
        DeviceUtils.setStringPreference(context, PREFS_TOKEN, token);
    }

    /**
     * Stored as decimal text so that getUserId can parse it back; 42 is saved as "42".
     */
    public static void saveUserId(Context context, int userId) {
        DeviceUtils.setStringPreference(context, PREFS_USERID, String.valueOf(userId));
    }

    /**
     * A null uuid is stored as the text "null", which getUserUuid then returns instead of the "-1"
     * default.
     */
    public static void saveUuid(Context context, String uuid) {
        DeviceUtils.setStringPreference(context, PREFS_USERUUID, String.valueOf(uuid));
    }

    public static void saveVerifiedEmails(Context context, ArrayList<String> verifiedMails) {
        DeviceUtils.setStringPreference(context, PREFS_VALIDATED_MAILS, new Gson().toJson(verifiedMails));
    }

    public static void saveVerifiedPhoneNumbers(Context context, ArrayList<String> numbers) {
        DeviceUtils.setStringPreference(context, PREFS_VERIFIED_NUMBERS, new Gson().toJson(numbers));
    }

    public static int getUserId() {
        return getUserId(MainApplication.getInstance());
    }

    /**
     * Calls getApplicationContext on the argument, so unlike getUserId it needs a non-null
     * context.
     */
    public static String getUserUuid(Context context) {
        return DeviceUtils.getStringPreference(context.getApplicationContext(), PREFS_USERUUID, String.valueOf(USER_ID_NOT_LOGGED_IN));
    }
}
