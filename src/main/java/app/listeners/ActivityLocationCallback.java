/*
 * Records the most recent location fix on ActitivesEntriesActivity, and it keeps only one result,
 * because updates are removed as soon as any callback arrives.
 */
package app.listeners;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import org.talbenix.ashaaccount.activities.asha.ActitivesEntriesActivity;

public class ActivityLocationCallback extends LocationCallback {
    public final ActitivesEntriesActivity activity;

    public ActivityLocationCallback(ActitivesEntriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {


        // stop further updates once a result arrives
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity.getApplicationContext());
        // Removal comes before the empty check, so updates stop even when the result holds no
        // locations.
        fusedLocationClient.removeLocationUpdates(this);
        if (locationResult == null || locationResult.getLocations().size() <= 0)
            return;

        // The last element of getLocations is the newest fix, so both coordinates come from the
        // same entry.
        activity.latitude = locationResult.getLocations().get(locationResult.getLocations().size() - 1).getLatitude();
        activity.longitude = locationResult.getLocations().get(locationResult.getLocations().size() - 1).getLongitude();
    }

}
