// A plain stand-in for the Tencent location SDK's TencentLocationRequest; the stand-in manager
// answers each request once, so the interval is not used.
package com.tencent.map.geolocation;

public final class TencentLocationRequest {

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        return this;
    }
}
