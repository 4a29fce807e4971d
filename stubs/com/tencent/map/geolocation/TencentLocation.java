// Stand-in for the Tencent location SDK's fix: a position from the device's LocationManager, with the
// province and city that the device's Geocoder gave for it ("" when it gave none).
package com.tencent.map.geolocation;

public class TencentLocation {

    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;

    TencentLocation(double latitude, double longitude, String province, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
