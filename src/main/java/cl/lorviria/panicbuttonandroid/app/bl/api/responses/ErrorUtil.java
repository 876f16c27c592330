/*
 * True only if the error text holds both "code=403" and "User blocked"; null yields false.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

public class ErrorUtil {
    public static boolean isUserBlocked(String error) {
        return error != null &&
                error.contains("code=403") &&
                error.contains("User blocked");
    }
}
