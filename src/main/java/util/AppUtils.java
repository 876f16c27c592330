package util;

/**
 * App-wide helpers that the onboarding screen sets up when it opens. No helper in this tree needs
 * set-up, so initialize has nothing to prepare.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static void initialize() {
    }
}
