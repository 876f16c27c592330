/*
 * Sends address create, update and delete requests for the signed-in user to the address service
 * through the shared Retrofit client. Each call reads the user id from AuthenticationStore and,
 * where a body is needed, builds the JSON by hand. It enqueues the call and returns at once, so
 * the result arrives later in the caller's callback. Create also reports the device's GPS fix and
 * its distance from the address pin.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

import android.location.Location;

import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore;
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.DefaultResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APIAddressService;
import cl.lorviria.shared.data.database.entities.SosAddress;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddressAPI {


    /**
     * location may be null; the GPS fields then repeat the pin coordinates and distance_pin_gps
     * stays 0.
     */
    public static void createAddress(SosAddress address, Location location, Callback<DefaultResponse> callback) {
        final int userId = AuthenticationStore.getUserId(MainApplication.getInstance());

        // Wraps the pin coordinates in a Location so distanceTo can give metres to the device fix;
        // the provider string is only a label.
        Location housingLocation = new Location("housing_location");
        housingLocation.setLatitude(address.getLatitude());
        housingLocation.setLongitude(address.getLongitude());
        double lat = 0;
        double lng = 0;
        float distance = 0;
        if(location != null){
            lat = location.getLatitude();
            lng = location.getLongitude();
            // Example: a fix about 100 m from the pin sends distance_pin_gps of roughly 100.0.
            distance = housingLocation.distanceTo(location);
        } else {
            lat = address.getLatitude();
            lng = address.getLongitude();
        }

        JSONObject jsonBody = new JSONObject();
        // A JSONException is only printed, and the body is still sent with whatever keys were put
        // before it.
        try {
            jsonBody.put("user_id", userId);
            jsonBody.put("address", address.getAddress());
            jsonBody.put("street", address.getStreet());
            jsonBody.put("housing_number", address.getHousingNumber());
            jsonBody.put("locality", address.getLocality());
            jsonBody.put("administrative_area", address.getAdministrativeArea());
            // state, postal_code and note are always sent empty and contact_neighbours always
            // true, whatever the address holds.
            jsonBody.put("state", "");
            jsonBody.put("postal_code", "");
            jsonBody.put("country_code", address.getCountryCode());
            jsonBody.put("latitude", address.getLatitude());
            jsonBody.put("longitude", address.getLongitude());
            jsonBody.put("primary", address.isPrimary());
            jsonBody.put("contact_neighbours", true);
            jsonBody.put("type", address.getType());
            jsonBody.put("latitude_gps", lat);
            jsonBody.put("longitude_gps", lng);
            jsonBody.put("distance_pin_gps", distance);
            jsonBody.put("note", "");
            jsonBody.put("address_detail", address.getAddressDetail());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The same user id travels both in the body and as a service argument.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
        APIAddressService call = RetrofitSingleton.getRetrofit().create(APIAddressService.class);
        call.createAddress(userId, body).enqueue(callback);
    }

    /**
     * Here several keys are camelCase (administrativeArea, postalCode, countryCode), and
     * administrativeArea is filled from getCity. The body carries no user id or GPS fields; the
     * address id passed to the service selects the record.
     */
    public static void updateAddress(final SosAddress address, Callback<DefaultResponse> callback) {
        JSONObject jsonBody = new JSONObject();
        final int userId = AuthenticationStore.getUserId(MainApplication.getInstance());

        try {
            jsonBody.put("address", address.getAddress());
            jsonBody.put("street", address.getStreet());
            jsonBody.put("housing_number", address.getHousingNumber());
            jsonBody.put("locality", address.getLocality());
            jsonBody.put("administrativeArea", address.getCity());
            jsonBody.put("postalCode", "");
            jsonBody.put("country", address.getCountry());
            jsonBody.put("countryCode", address.getCountryCode());
            jsonBody.put("latitude", address.getLatitude());
            jsonBody.put("longitude", address.getLongitude());
            jsonBody.put("address_detail", address.getAddressDetail());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
        APIAddressService call = RetrofitSingleton.getRetrofit().create(APIAddressService.class);
        call.updateAddress(userId, address.getId(), body).enqueue(callback);
    }

    /**
     * The int parameter is the address id, and the request has no body.
     */
    public static void deleteAddress(int address, Callback<DefaultResponse> callback) {
        final int userId = AuthenticationStore.getUserId(MainApplication.getInstance());
        APIAddressService call = RetrofitSingleton.getRetrofit().create(APIAddressService.class);
        call.deleteAddress(userId, address).enqueue(callback);
    }


}
