// A plain stand-in for the Tencent location SDK's TencentLocationManager: it reports the device's
// last known location (gps, network, passive) once per request, on the main looper.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TencentLocationManager {

    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> mPending = new HashMap<>();

    private TencentLocationManager(Context context) {
        mContext = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new TencentLocationManager(app);
        }
        return sInstance;
    }

    /** The device's coordinates are reported as they are, whatever the type. */
    public void setCoordinateType(int coordinateType) {
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                synchronized (mPending) {
                    if (mPending.remove(listener) != this) {
                        return;
                    }
                }
                Location location = lastKnownLocation();
                if (location != null) {
                    listener.onLocationChanged(new DeviceLocation(location), TencentLocation.ERROR_OK, "");
                } else {
                    listener.onLocationChanged(null, TencentLocation.ERROR_NO_LOCATION, "没有可用的位置信息");
                }
            }
        };
        synchronized (mPending) {
            Runnable old = mPending.put(listener, delivery);
            if (old != null) {
                mHandler.removeCallbacks(old);
            }
        }
        mHandler.post(delivery);
        // Always 0 here, even when no fix will be found; the SDK also returns nonzero codes for
        // setup errors such as a wrong key.
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (mPending) {
            Runnable old = mPending.remove(listener);
            if (old != null) {
                mHandler.removeCallbacks(old);
            }
        }
    }

    /** The newest fix of the gps, network and passive providers, or null. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager == null) {
            return null;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider
            }
        }
        return best;
    }

    private final class DeviceLocation implements TencentLocation {
        private final Location mLocation;

        DeviceLocation(Location location) {
            mLocation = location;
        }

        @Override
        public double getLatitude() {
            return mLocation.getLatitude();
        }

        @Override
        public double getLongitude() {
            return mLocation.getLongitude();
        }

        @Override
        public String getAddress() {
            if (!Geocoder.isPresent()) {
                return "";
            }
            try {
                // Each call runs a fresh Geocoder lookup that can block; in the SDK the address
                // arrives with the fix.
                List<Address> addresses = new Geocoder(mContext).getFromLocation(getLatitude(), getLongitude(), 1);
                if (addresses == null || addresses.isEmpty() || addresses.get(0).getMaxAddressLineIndex() < 0) {
                    return "";
                }
                String line = addresses.get(0).getAddressLine(0);
                return line == null ? "" : line;
            } catch (IOException | IllegalArgumentException e) {
                return "";
            }
        }
    }
}
