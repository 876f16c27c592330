/*
 * Asks the server to validate a patent string against the caller's location. Along with it, the
 * request reports whether the GPS provider is enabled and whether the location permissions are
 * held. It uses getSimpleRetrofit, so each call builds a fresh client that reads the current
 * token.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication;
import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.CallbackAdapter;
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.PatentResponse;
import cl.lorviria.panicbuttonandroid.app.bl.api.services.APIPatentsService;

import pub.devrel.easypermissions.EasyPermissions;

public class PatentsAPI {

    /**
     * EasyPermissions.hasPermissions returns true only when both of these are granted.
     */
    public static final String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static void validatePatent(String patent, double lat, double lng, double accuracy, CallbackAdapter<PatentResponse> callback) {
        LocationManager service = (LocationManager) MainApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        final boolean isGpsActive = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        final boolean locationPermission = EasyPermissions.hasPermissions(MainApplication.getInstance(), perms);

        // The simple client reads 0/1 and string booleans in the response leniently.
        APIPatentsService call = RetrofitSingleton.getSimpleRetrofit().create(APIPatentsService.class);
        call.validatePatent(patent, lat, lng, accuracy, isGpsActive, locationPermission).enqueue(callback);
    }

}
