// Stand-in for Play services' FusedLocationProviderClient (a device service): an update hands the
// platform LocationManager's last known fixes to the callback on the given looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class FusedLocationProviderClient {

    private static final Set<LocationCallback> ACTIVE =
            Collections.newSetFromMap(new WeakHashMap<LocationCallback, Boolean>());

    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public void requestLocationUpdates(final LocationCallback callback, Looper looper) {
        ACTIVE.add(callback);
        // Only one update is posted, built from the last known fixes. Play services instead keeps
        // delivering new fixes at the requested interval until removeLocationUpdates.
        new Handler(looper).post(() -> {
            if (ACTIVE.contains(callback)) {
                callback.onLocationResult(new LocationResult(lastKnownFixes()));
            }
        });
    }

    public void removeLocationUpdates(LocationCallback callback) {
        ACTIVE.remove(callback);
    }

    private List<Location> lastKnownFixes() {
        List<Location> fixes = new ArrayList<>();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    fixes.add(fix);
                }
            } catch (SecurityException e) {
                // no permission for this provider: no fix from it
            }
        }
        fixes.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
        return fixes;
    }
}
