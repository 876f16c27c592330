/*
 * Starts a session from a server response. It reads the access token, user id, uuid and email from
 * the response's raw data, saves them through AuthenticationStore, then refreshes three networking
 * clients. It returns true when every step finishes and false if any step throws.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.users;

import android.content.Context;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton;
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider;

@Deprecated()
public class GenerateUserSession {
  /**
   * The return type is a Boolean object, but the method only ever returns true or false, never
   * null.
   */
  public static Boolean invoke(DefaultResponse response, Context context) {
    try {
      String accessToken = response.rawData.optString("access_token");
      String userId = response.rawData.optString("user_id");
      String userUuid = response.rawData.optString("user_uuid");
      String email = response.rawData.optString("email");

      // region  Local storage of authentication
      AuthenticationStore.saveToken(context, accessToken);
      AuthenticationStore.saveEmail(context, email);
      // If user_id does not parse as an integer, parseInt throws after the token and email are
      // already saved. The catch then returns false, leaving those two writes in place and
      // skipping the uuid save and the client refreshes.
      AuthenticationStore.saveUserId(context, Integer.parseInt(userId));
      AuthenticationStore.saveUuid(context, userUuid);
      // The client refreshes come last, after all four store writes, and run only if none of those
      // writes threw.
      RetrofitSingleton.updateRetrofit();
      RetrofitSingletonV3.updateRetrofit();
      RetrofitClientProvider.INSTANCE.updateClient();

      // endregion
      return true;
    } catch (Exception e) {
      // Every exception is swallowed here, including one from a null response or null rawData, so
      // callers learn only success or failure.
      return false;
    }
  }
}
