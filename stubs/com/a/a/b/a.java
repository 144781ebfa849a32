// Stand-in under the name the code calls: the Location of SunriseSunsetCalculator 1.2.
package com.a.a.b;

import com.luckycatlabs.sunrisesunset.dto.Location;

public class a extends Location {
    public a(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
