/*
 * Formats typed text into groups split by a separator character, checks the cleaned plate, and
 * queries the plate service with the device's last known location. Results go back to PatentsView
 * as one of its layouts and are logged as Amplitude events. The activity must call init after
 * creating it and feeds every text change into patentTextChanged.
 */
package cl.lorviria.panicbuttonandroid.app.ui.plates;

import android.Manifest;
import android.location.Location;

import analytics.Analytics;

import analytics2.AnalyticsProvider2;

import app.util.Logger2;

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.bl.api.PatentsAPI;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PatentResponse;
import cl.lorviria.panicbuttonandroid.app.domain.services.LocationService;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.HashMap;
import java.util.Map;

public class PatentsPresenter {
    private static final String TAG = "PatentsPresenter";
    private static final String SEPARATOR = "・";

    private final PatentsView view;
    private final boolean fromMainActivity;
    /**
     * Starts false, so the first call to patentTextChanged, made through init's showCheckLayout,
     * only arms it. It is cleared just before the presenter rewrites the text, so the watcher call
     * caused by that rewrite is skipped.
     */
    private boolean shouldTriggerTheTextWatcher = false;
    private LocationService locationService;

    public PatentsPresenter(PatentsView view, boolean fromMainActivity,
                            LocationService locationService) {
        this.view = view;
        this.fromMainActivity = fromMainActivity;
        this.locationService = locationService;
    }

    /**
     * Returns null when any location permission is missing or no location is known; the
     * application instance is used as the context.
     */
    private Location getCurrentLocation() {
        String[] locationPerms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        if (EasyPermissions.hasPermissions(MainApplication.getInstance(), locationPerms)) {
            Location location = locationService.getLastKnownLocation();
            if (location != null) {
                return location;
            }
        }

        return null;
    }

    private boolean isJustDigitsAndLetters(String patent) {
        // Every plate format is accepted.
        return true;
    }

    /**
     * Logs a successful search with the plate and whether it has a charge; the error variant omits
     * the plate and adds the message only when it is non-null.
     */
    private void trackSearchPatent(String patent, boolean isReported) {
        Map<String, Object> params = new HashMap<>();
        params.put("Success", true);
        params.put("Plate", patent);
        params.put("Has charge", isReported);

        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE,
                "Car Plate Search", params);
    }

    private void trackSearchPatentError(String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("Success", false);
        if (message != null) {
            params.put("Message", message);
        }

        Analytics.trackEventWithMap(AnalyticsProvider2.AMPLITUDE,
                "Car Plate Search", params);
    }

    /**
     * Removes separators and upper-cases, e.g. "ab・12・cd" becomes "AB12CD".
     */
    public String getPatent(String patent) {
        return patent.replaceAll(SEPARATOR, "").toUpperCase();
    }

    public void init() {
        view.showCheckLayout();
        if (!fromMainActivity) {
            view.preventOpeningKeyboard();
        }
    }

    /**
     * Clears any old error, then accepts only a cleaned plate of exactly 6 characters. Without a
     * location, latitude, longitude and accuracy are sent as 0.0. A response with success false
     * and an HTTP error both end in the error layout; otherwise the charge flag decides which
     * result layout is shown.
     */
    public void onCheckPatentButtonClicked(String rawPatent) {
        String patent = getPatent(rawPatent);
        view.hideInvalidPatentMessage();

        if (patent.length() != 6 || !isJustDigitsAndLetters(patent)) {
            view.showInvalidPatentMessage();

        } else {

            view.showLoadingLayout();

            Location location = getCurrentLocation();

            double lat = 0.0;
            double lng = 0.0;
            double accuracy = 0.0;
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
                accuracy = location.getAccuracy();
            }

            final String upperCasePatent = patent.toUpperCase();

            PatentsAPI.validatePatent(upperCasePatent, lat, lng, accuracy, new CallbackAdapter<PatentResponse>() {
                @Override
                protected void onSuccess(PatentResponse data) {
                    if (data.success) {
                        if (data.charge) {
                            trackSearchPatent(upperCasePatent, true);
                            view.showPatentHasChargeLayout();
                        } else {
                            trackSearchPatent(upperCasePatent, false);
                            view.showPatentHasNotChargeLayout();
                        }
                    } else {
                        trackSearchPatentError(null);
                        view.showErrorLayout();
                        Logger2.error(TAG, "Error");
                    }
                }

                @Override
                protected void onError(HttpError error) {
                    trackSearchPatentError(error.getMessage());
                    view.showErrorLayout();
                    Logger2.error(TAG, error.getMessage());
                }
            });
        }
    }

    /**
     * Regroups the text: fewer than 3 characters are only upper-cased, 3 to 4 get one separator
     * after the second, and 5 or more get another after the fourth, so "ab12c" becomes "AB・12・C".
     * A trailing newline closes the keyboard and is dropped. The check button is enabled only at
     * exactly 6 characters. When the flag is down or the text is empty, the call only arms the
     * flag.
     */
    public void patentTextChanged(CharSequence patent) {

        if (shouldTriggerTheTextWatcher && patent.toString().length() > 0) {

            if (patent.toString().charAt(patent.toString().length() - 1) == '\n') {
                view.closeKeyboard();
            }

            String patentWithoutDots = patent.toString()
                    .replaceAll(SEPARATOR, "")
                    .replaceAll("\n", "");

            if (patentWithoutDots.length() < 3) {
                shouldTriggerTheTextWatcher = false;
                view.showPatent(patentWithoutDots.toUpperCase());
            } else if (patentWithoutDots.length() < 5) {

                String patentToShow = patentWithoutDots.substring(0, 2) +
                        SEPARATOR +
                        patentWithoutDots.substring(2, patentWithoutDots.length());

                shouldTriggerTheTextWatcher = false;
                view.showPatent(patentToShow.toUpperCase());
            } else {
                String patentToShow = patentWithoutDots.substring(0, 2) +
                        SEPARATOR +
                        patentWithoutDots.substring(2, 4) +
                        SEPARATOR +
                        patentWithoutDots.substring(4, patentWithoutDots.length());

                shouldTriggerTheTextWatcher = false;
                view.showPatent(patentToShow.toUpperCase());
            }

            if (patentWithoutDots.length() == 6) {
                view.enableCheckButton();
            } else {
                view.disableCheckButton();
            }
        } else {
            shouldTriggerTheTextWatcher = true;
        }
    }
}
