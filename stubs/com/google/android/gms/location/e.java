// Stand-in for Play services' location LocationListener under the name the code calls. Plain
// interface; f.b delivers android.location.LocationManager fixes to it.
package com.google.android.gms.location;

import android.location.Location;

public interface e {
    /** onLocationChanged */
    void a(Location location);
}
