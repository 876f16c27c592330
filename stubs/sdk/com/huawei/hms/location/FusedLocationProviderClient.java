// Stand-in for HMS Location Kit (FusedLocationProviderClient) (its tasks are the HMS Tasks stand-in), backed by
// android.location.LocationManager: the last location is the newest known fix of any provider, and
// updates come from every enabled provider.
package com.huawei.hms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            source.setResult(best);
        } catch (SecurityException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        synchronized (LISTENERS) {
            LocationListener old = LISTENERS.put(callback, listener);
            if (old != null) manager.removeUpdates(old);
        }
        try {
            for (String provider : manager.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
                // Only the interval and the smallest displacement reach each provider; fastest
                // interval and priority are ignored here, unlike HMS, which uses them to choose
                // and throttle its fix source.
                manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), listener, looper);
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (LISTENERS) { listener = LISTENERS.remove(callback); }
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
