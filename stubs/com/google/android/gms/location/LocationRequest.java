// Stand-in for Play services' LocationRequest (real name). Plain holder read by f.b, which hands
// on to android.location.LocationManager. a(int) and a(long) must stay distinct: without a(int),
// a(104) would bind to a(long) (setInterval).
package com.google.android.gms.location;

public class LocationRequest {
    long interval = 3600000;
    long fastestInterval = 600000;
    int priority = 102;

    /** setInterval */
    public LocationRequest a(long millis) {
        // The fastest interval is left unchanged here; Play services sets it to a sixth of the
        // interval unless it was set explicitly.
        interval = millis;
        return this;
    }

    /** setFastestInterval */
    public LocationRequest b(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** setPriority */
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }
}
