// Stand-in for the Tencent location SDK's manager (whose native library cannot load here): relays the
// fixes of android.location.LocationManager's GPS and network providers to the listener until
// removeUpdates, on the caller's looper, no more often than the request's interval; with
// REQUEST_LEVEL_ADMIN_AREA the fix carries the province and city that android.location.Geocoder gives
// ("" when it gives none).
// Under Robolectric: shadowOf(locationManager).simulateLocation(location).
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TencentLocationManager {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Map<TencentLocationListener, LocationListener> relays = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(context, Locale.CHINA);
    }

    /** One manager per application. */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    /** Starts relaying fixes to the listener. */
    public void requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        LocationListener relay = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(toTencentLocation(location, request), TencentLocation.ERROR_OK, "");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        relays.put(listener, relay);
        List<String> providers = locationManager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (providers.contains(provider)) {
                try {
                    locationManager.requestLocationUpdates(provider, request.getInterval(), 0, relay, Looper.myLooper());
                } catch (SecurityException e) {
                    // no location permission granted: no fixes come
                }
            }
        }
    }

    /** Stops relaying fixes to the listener. */
    public void removeUpdates(TencentLocationListener listener) {
        LocationListener relay = relays.remove(listener);
        if (relay != null) {
            locationManager.removeUpdates(relay);
        }
    }

    @SuppressWarnings("deprecation")
    private TencentLocation toTencentLocation(Location location, TencentLocationRequest request) {
        String province = "";
        String city = "";
        if (request.getRequestLevel() >= TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA && Geocoder.isPresent()) {
            try {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    province = address.getAdminArea() != null ? address.getAdminArea() : "";
                    city = address.getLocality() != null ? address.getLocality()
                            : address.getSubAdminArea() != null ? address.getSubAdminArea() : "";
                }
            } catch (Exception e) {
                // no geocoder service answering: the fix goes without names
            }
        }
        return new TencentLocation(location.getLatitude(), location.getLongitude(), province, city);
    }
}
