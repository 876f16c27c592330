// Stand-in for the Places SDK (FindAutocompletePredictionsRequest).
package com.google.android.libraries.places.api.net;

import androidx.annotation.Nullable;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the Places SDK request, this stub has no location bias, location restriction, origin or
 * setCountries on its builder.
 */
public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final TypeFilter typeFilter;
    private final AutocompleteSessionToken sessionToken;
    private final List<String> countries;

    private FindAutocompletePredictionsRequest(Builder b) {
        query = b.query;
        typeFilter = b.typeFilter;
        sessionToken = b.sessionToken;
        countries = b.countries;
    }

    @Nullable
    public String getQuery() { return query; }

    @Nullable
    public TypeFilter getTypeFilter() { return typeFilter; }

    @Nullable
    public AutocompleteSessionToken getSessionToken() { return sessionToken; }

    public List<String> getCountries() { return countries; }

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private String query;
        private TypeFilter typeFilter;
        private AutocompleteSessionToken sessionToken;
        private List<String> countries = new ArrayList<>();

        public Builder setQuery(@Nullable String query) { this.query = query; return this; }

        public Builder setTypeFilter(@Nullable TypeFilter typeFilter) { this.typeFilter = typeFilter; return this; }

        public Builder setSessionToken(@Nullable AutocompleteSessionToken token) { this.sessionToken = token; return this; }

        public Builder setCountry(@Nullable String country) {
            countries = country == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(country));
            return this;
        }

        public FindAutocompletePredictionsRequest build() { return new FindAutocompletePredictionsRequest(this); }
    }
}
