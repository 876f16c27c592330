// Stand-in for Google Play Billing (ProductDetails): a product read from Play's product JSON, as in the
// real library. The stand-in store holds none unless test code puts one there.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    private final JSONObject json;
    private final List<SubscriptionOfferDetails> offers;

    public ProductDetails(@NonNull String jsonString) throws JSONException {
        json = new JSONObject(jsonString);
        // Only subscription offers are read. The real class also gives one-time offers through
        // getOneTimePurchaseOfferDetails, which this stub lacks.
        JSONArray array = json.optJSONArray("subscriptionOfferDetails");
        if (array == null) {
            offers = null;
        } else {
            offers = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) offers.add(new SubscriptionOfferDetails(array.getJSONObject(i)));
        }
    }

    @NonNull
    public String getProductId() { return json.optString("productId"); }

    @NonNull
    public String getProductType() { return json.optString("type"); }

    @NonNull
    public String getName() { return json.optString("name"); }

    @NonNull
    public String getTitle() { return json.optString("title"); }

    @Nullable
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return offers; }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(JSONObject o) throws JSONException {
            offerToken = o.optString("offerIdToken");
            List<PricingPhase> phases = new ArrayList<>();
            JSONArray array = o.optJSONArray("pricingPhases");
            if (array != null) for (int i = 0; i < array.length(); i++) phases.add(new PricingPhase(array.getJSONObject(i)));
            pricingPhases = new PricingPhases(phases);
        }

        @NonNull
        public String getOfferToken() { return offerToken; }

        @NonNull
        public PricingPhases getPricingPhases() { return pricingPhases; }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) { this.list = list; }

        @NonNull
        public List<PricingPhase> getPricingPhaseList() { return list; }
    }

    public static final class PricingPhase {
        private final JSONObject o;

        PricingPhase(JSONObject o) { this.o = o; }

        @NonNull
        public String getFormattedPrice() { return o.optString("formattedPrice"); }

        public long getPriceAmountMicros() { return o.optLong("priceAmountMicros"); }

        @NonNull
        public String getPriceCurrencyCode() { return o.optString("priceCurrencyCode"); }

        @NonNull
        public String getBillingPeriod() { return o.optString("billingPeriod"); }
    }
}
