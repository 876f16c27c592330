// Stand-in for the Places SDK (FindAutocompletePredictionsResponse).
package com.google.android.libraries.places.api.net;

import androidx.annotation.NonNull;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import java.util.List;

/**
 * Has no public newInstance factory, unlike the Places SDK.
 */
public final class FindAutocompletePredictionsResponse {
    private final List<AutocompletePrediction> predictions;

    FindAutocompletePredictionsResponse(List<AutocompletePrediction> predictions) { this.predictions = predictions; }

    @NonNull
    public List<AutocompletePrediction> getAutocompletePredictions() { return predictions; }
}
