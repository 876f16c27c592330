// Stand-in for the Places SDK (PlacesClient): autocomplete answered from android.location.Geocoder
// (by address name, kept to the requested countries), on a background thread.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlacesClient {
    private static final int MAX_RESULTS = 5;
    private final Context context;

    public PlacesClient(Context context) { this.context = context; }

    @NonNull
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(@NonNull FindAutocompletePredictionsRequest request) {
        TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        String query = request.getQuery();
        if (query == null || query.trim().isEmpty()) {
            source.setResult(new FindAutocompletePredictionsResponse(new ArrayList<>()));
            return source.getTask();
        }
        new Thread(() -> {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocationName(query, MAX_RESULTS);
                List<AutocompletePrediction> out = new ArrayList<>();
                if (found != null) {
                    for (Address a : found) {
                        if (!request.getCountries().isEmpty() && (a.getCountryCode() == null
                                || !containsIgnoreCase(request.getCountries(), a.getCountryCode()))) continue;
                        out.add(toPrediction(a));
                    }
                }
                source.setResult(new FindAutocompletePredictionsResponse(out));
            } catch (Exception e) {
                source.setException(e);
            }
        }, "places-geocoder").start();
        return source.getTask();
    }

    private static boolean containsIgnoreCase(List<String> list, String value) {
        for (String s : list) if (s.equalsIgnoreCase(value)) return true;
        return false;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p == null || p.isEmpty()) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(p);
        }
        return sb.toString();
    }

    private static AutocompletePrediction toPrediction(Address a) {
        String street = a.getThoroughfare() == null ? a.getFeatureName()
                : (a.getSubThoroughfare() == null ? a.getThoroughfare() : a.getThoroughfare() + " " + a.getSubThoroughfare());
        String primary = street == null ? "" : street;
        String secondary = join(a.getLocality(), a.getAdminArea(), a.getCountryName());
        String full = a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null ? a.getAddressLine(0) : join(primary, secondary);
        // Ids are built from coordinates, or from the text when there are none, so they are not
        // Places ids.
        String placeId = a.hasLatitude() && a.hasLongitude() ? "geo:" + a.getLatitude() + "," + a.getLongitude() : "geo:" + full;
        return new AutocompletePrediction(placeId, primary, secondary, full);
    }
}
