// Stand-in for the Tencent location SDK's request: how often fixes come and how much they tell.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    /** Fixes carry the province and city. */
    public static final int REQUEST_LEVEL_ADMIN_AREA = 3;

    private long interval = 10000;
    private int requestLevel;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    /** No cached fix is ever given here: every fix is fresh. */
    public TencentLocationRequest setAllowCache(boolean allowCache) {
        return this;
    }

    long getInterval() {
        return interval;
    }

    int getRequestLevel() {
        return requestLevel;
    }
}
