// A plain stand-in for the Tencent location SDK's TencentLocation: a fix reported by the device.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    /** The device has no last known location. */
    int ERROR_NO_LOCATION = 404;

    double getLatitude();

    double getLongitude();

    /** The Geocoder's text for the place, or "" when there is none. */
    String getAddress();
}
