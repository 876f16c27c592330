/*
 * Static helpers for device and app details, relative time labels, preferences, and keyboard and
 * location checks. buildDeviceMetadata gathers build fields, the persisted ID from getDeviceId,
 * and the app name and version into JSON, then returns it plain or encrypted. Both encrypted paths
 * derive their key from a string resource joined with that ID, so clearing the default preferences
 * changes the key. formatCommentTime and formatNotificationTime only resolve a month label and
 * share formatRelativeTime.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.LocationManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.shared.data.database.entities.Comment;
import cl.lorviria.shared.data.database.entities.Notification;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.crypto.CipherHelper;
import app.crypto.HashHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class DeviceUtils {

  /**
   * Returns true only when Play services report SUCCESS. For a user-resolvable error it also shows
   * the resolution dialog with request code 9000, but only when the context is an Activity.
   */
  public static boolean checkPlayServices(Context context) {
    final GoogleApiAvailability apiAvaialbility = GoogleApiAvailability.getInstance();

    int code = apiAvaialbility.isGooglePlayServicesAvailable(context);
    if (code != ConnectionResult.SUCCESS) {

      if (apiAvaialbility.isUserResolvableError(code)
          && context instanceof Activity) apiAvaialbility.getErrorDialog((Activity) context, code, 9000).show();

      return false;
    }

    return true;
  }

  public static String formatCommentTime(Context context, Calendar commentTimeCal, Calendar nowCal, Comment comment) {
    // The month label comes from the comment, not the calendar, and is shown only for dates more
    // than three days back.
    String month = DateFormatterKt.getCommentMonth(comment);

    return formatRelativeTime(context, commentTimeCal, nowCal, month);
  }

  /**
   * Compares calendar days, not elapsed hours, and moves nowCal back one day per step, so the
   * caller's calendar may end up three days earlier. Example: a time at 23:50 yesterday, seen at
   * 00:10, gets the yesterday label although only 20 minutes passed.
   */
  public static String formatRelativeTime(Context context, Calendar commentTimeCal, Calendar nowCal, String month) {
    if (nowCal.get(Calendar.YEAR) == commentTimeCal.get(Calendar.YEAR)
        && nowCal.get(Calendar.DAY_OF_YEAR) == commentTimeCal.get(Calendar.DAY_OF_YEAR)) {
      // For the same day, a diff under 60,000 ms gives just now; a future time has a negative diff
      // and lands here too. Under 180,000 ms gives the two-minute label. Under 3,599,000 ms gives
      // whole minutes by floor division, so 600,000 ms gives 10. Anything else gives today with
      // the time.
      long diff = nowCal.getTimeInMillis() - commentTimeCal.getTimeInMillis();
      if (diff < 60_000) {
        return context.getString(R.string.just_now);
      } else if (diff < 180_000) {
        return context.getString(R.string.two_minutes_ago);
      } else if (diff < 3_599_000) {
        return context.getString(R.string.x_minutes_ago, String.valueOf(diff / 60_000));
      } else {
        return context.getString(R.string.today_w_exact_time,
            padField(commentTimeCal, Calendar.HOUR_OF_DAY),
            padField(commentTimeCal, Calendar.MINUTE));
      }
    } else {
      // After this step nowCal holds yesterday, so a match means the previous calendar day. The
      // next two steps test two and three days ago the same way.
      nowCal.add(Calendar.DAY_OF_YEAR, -1);
      if (nowCal.get(Calendar.YEAR) == commentTimeCal.get(Calendar.YEAR)
          && nowCal.get(Calendar.DAY_OF_YEAR) == commentTimeCal.get(Calendar.DAY_OF_YEAR)) {
        return context.getString(R.string.yesterday_w_exact_time,
            padField(commentTimeCal, Calendar.HOUR_OF_DAY),
            padField(commentTimeCal, Calendar.MINUTE));
      } else {
        nowCal.add(Calendar.DAY_OF_YEAR, -1);
        if (nowCal.get(Calendar.YEAR) == commentTimeCal.get(Calendar.YEAR)
            && nowCal.get(Calendar.DAY_OF_YEAR) == commentTimeCal.get(Calendar.DAY_OF_YEAR)) {
          return context.getString(R.string.two_days_ago_w_exact_time,
              padField(commentTimeCal, Calendar.HOUR_OF_DAY),
              padField(commentTimeCal, Calendar.MINUTE));
        } else {
          nowCal.add(Calendar.DAY_OF_YEAR, -1);
          if (nowCal.get(Calendar.YEAR) == commentTimeCal.get(Calendar.YEAR)
              && nowCal.get(Calendar.DAY_OF_YEAR) == commentTimeCal.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.three_days_ago_w_exact_time,
                padField(commentTimeCal, Calendar.HOUR_OF_DAY),
                padField(commentTimeCal, Calendar.MINUTE));
          } else {
            return context.getString(R.string.date_w_exact_time,
                month,
                String.valueOf(commentTimeCal.get(Calendar.DAY_OF_MONTH)),
                padField(commentTimeCal, Calendar.HOUR_OF_DAY),
                padField(commentTimeCal, Calendar.MINUTE));
          }
        }
      }
    }
  }

  public static String formatNotificationTime(Context context, Calendar notificationCal, Calendar nowCal, Notification notification) {
    String month = DateFormatterKt.getNotificationMonth(notification);

    return formatRelativeTime(context, notificationCal, nowCal, month);
  }

  public static String generateAvatarName(String repName) {
    // nextInt(90_000) + 10_000 yields 10,000 to 99,999, so the suffix always has five digits;
    // "abc" can give avatar_abc_48213@2x. The name is random, not unique.
    Random rand = new Random();
    int randomInt = rand.nextInt(90_000) + 10_000;
    return String.format("avatar_%s_%s@2x", repName, randomInt);
  }

  private static int getVersionCode(Context context) {
    // A missing package becomes an unchecked RuntimeException, which buildDeviceMetadata's generic
    // catch absorbs.
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException("Could not get package code: " + e);
    }
  }

  /**
   * Get current package version name
   *
   * @param context the app context
   * @return current version name
   */
  public static String getVersionName(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException("Could not get package name: " + e);
    }
  }

  /**
   * Get current package app name
   *
   * @param context the app context
   * @return current obtained from manifest
   */
  private static String getAppName(Context context) {
    return context.getString(context.getApplicationInfo().labelRes);
  }

  private static String padField(Calendar cal, int field) {
    int val = cal.get(field);
    String strVal = String.valueOf(val);

    if (val < 10) strVal = '0' + strVal;

    return strVal;
  }

  public static String getCountryCode(Context context) {
    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    // Prefers the country of the current mobile network and falls back to the default locale's
    // country when the network gives null or an empty string.
    String countryCodeValue = manager.getNetworkCountryIso();

    if (countryCodeValue != null && !countryCodeValue.isEmpty()) {
      return countryCodeValue;
    } else {
      return Locale.getDefault().getCountry();
    }
  }

  @Deprecated
  public static String getDeviceId(Context context) {

    // The ID lives under "unique_id" in the default preferences, not in the MyPrefsFile store used
    // by the string preference helpers.
    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    String uniqueID = sharedPreferences.getString("unique_id", "");

    // The first call creates and stores a random UUID. apply writes asynchronously but updates the
    // in-memory preferences at once, so the next call returns the same value.
    if (uniqueID.isEmpty()) {
      uniqueID = UUID.randomUUID().toString();

      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString("unique_id", uniqueID);
      editor.apply();
    }

    return uniqueID;
  }

  public static String buildDeviceMetadata(final String type, final Context context) {
    // Starts empty; if a later step throws, the method falls through with this value. The result
    // is then empty, plain JSON or encrypted text, depending on where it failed.
    String jsonString = "";
    try {
      JSONObject deviceMetadataJson = new JSONObject();
      deviceMetadataJson.put("deviceName", removeAccents(Build.MANUFACTURER));
      deviceMetadataJson.put("deviceModel", removeAccents(Build.MODEL));
      deviceMetadataJson.put("deviceToken", getDeviceId(context));
      deviceMetadataJson.put("OSVersion", Build.VERSION.SDK_INT);
      deviceMetadataJson.put("appName", getAppName(context));
      deviceMetadataJson.put("appVersion", getVersionName(context));
      deviceMetadataJson.put("buildVersion", getVersionCode(context));
      deviceMetadataJson.put("appOS", "Android");
      jsonString = deviceMetadataJson.toString();

      // We will encrypt all the device metadata when it's sent over REST or WEBSOCKETS
      if ("API".equals(type)) {
        // The key is the hash of the cp resource string followed by the device ID, the same input
        // getDeviceKey hashes; the IV comes from the civ resource.
        final String encryptionKey = HashHelper.hash(MainApplication.getInstance().getString(R.string.cp) +
            DeviceUtils.getDeviceId(context));

        final CipherHelper cipherHelper = new CipherHelper(encryptionKey, MainApplication.getInstance().getString(R.string.civ));

        // Perform encryption and log the encrypted string in the console.
        final String encryptedValue = CipherHelper.encode(cipherHelper.encrypt(jsonString));
        Timber.tag("DeviceMetadata").d("JSON: %s | encryptedValue: %s", jsonString, encryptedValue);
        return encryptedValue;
      } else if ("WS".equals(type)) {
        final String encryptionKey = getDeviceKey(context);

        // AesCbcEncryptor.encrypt returns null when encryption fails, so this path can return null
        // instead of the plain JSON.
        return new AesCbcEncryptor(encryptionKey).encrypt(jsonString);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    // Types other than API and WS end here with the unencrypted JSON.
    return jsonString;
  }

  public static String getLanguageCode() {
    // Only Spanish, French and Portuguese codes are kept; anything else, such as "de", becomes
    // "en".
    String language = Locale.getDefault().getLanguage();
    if (!isSupportedLanguage(language)) {
      return "en";
    }
    return language;
  }

  public static String getDeviceKey(Context context) {
    // Joins the cp resource string with the device ID and hashes it; buildDeviceMetadata uses the
    // result as the WS key.
    String key =
        MainApplication.getInstance().getString(R.string.cp) + getDeviceId(context);
    key = HashHelper.hash(key);

    return key;
  }

  public static boolean isPlayServicesAvailable(Context ctx) {
    // Same availability test as checkPlayServices, but without any dialog.
    int googleApiAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx);
    return googleApiAvailability == ConnectionResult.SUCCESS;
  }

  public static void hideKeyboard(Context context, View view) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  private static boolean isSupportedLanguage(String language) {
    return language.equals("es") || language.equals("fr") || language.equals("pt");
  }

  public static boolean isLocationEnabled(Context context) {
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    boolean gpsEnabled = false;
    boolean networkEnabled = false;

    // Each provider is queried in its own try, so an exception from one still lets the other
    // decide. Location counts as enabled when either is on.
    try {
      gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } catch (SecurityException e) {
      e.printStackTrace();
    }

    return gpsEnabled || networkEnabled;
  }

  private static void showKeyboard(InputMethodManager imm, EditText editText) {
    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
  }

  public static void showKeyboardDelayed(Context context, EditText editText) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm == null) {
      return;
    }

    // Posting defers the request to the view's message queue, so it runs after the view is
    // attached. Without an input method service nothing is posted.
    editText.post(() -> showKeyboard(imm, editText));

  }

  public static String formatAddress(Address address) {
    ArrayList<String> addressFragments = new ArrayList<>();

    if (address != null) {
      // getMaxAddressLineIndex is -1 for an address with no lines, so the loop adds nothing and
      // the result is an empty string, as for a null address.
      for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
        addressFragments.add(address.getAddressLine(i));

      return TextUtils.join(", ", addressFragments);
    }

    return "";
  }

  // Get the value for the given key.
  public static String getStringPreference(@NonNull Context context, @NonNull String key, @NonNull String defValue) {
    // Reads from the private MyPrefsFile store and returns defValue when the key is absent.
    final SharedPreferences myPrefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    return myPrefs.getString(key, defValue);
  }

  private static String removeAccents(String text) {
    // Replaces the listed accented vowels and ç with plain lower-case letters, upper-case ones
    // included, so "SÃO" becomes "SaO". Other characters are unchanged.
    return text.replace("á", "a").replace("é", "e").replace("í", "i")
        .replace("ó", "o").replace("ö", "o").replace("ú", "u")
        .replace("ü", "u").replace("Á", "a").replace("É", "e")
        .replace("Í", "i").replace("Ó", "o").replace("Ö", "o")
        .replace("Ú", "u").replace("Ü", "u").replace("ã", "a")
        .replace("â", "a").replace("à", "a").replace("ê", "e")
        .replace("î", "i").replace("õ", "o").replace("ô", "o")
        .replace("û", "u").replace("ç", "c").replace("Ã", "a")
        .replace("Â", "a").replace("À", "a").replace("Ê", "e")
        .replace("Î", "i").replace("Õ", "o").replace("Ô", "o")
        .replace("Û", "u").replace("Ç", "c");
  }

  // Set a key/value in our custom preferences.
  public static void setStringPreference(@NonNull Context context, @NonNull String key, @NonNull String value) {
    final SharedPreferences myPrefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor = myPrefs.edit();

    editor.putString(key, value);
    editor.apply();
  }

  public static void setBooleanPreference(@NonNull Context context, @NonNull String key, boolean value) {
    // The boolean is stored as the string "true" or "false", so it is read back with
    // getStringPreference. getBoolean on this key would throw ClassCastException.
    setStringPreference(context, key, String.valueOf(value));
  }

}
