// Stand-in under the name the code calls: SunriseSunsetCalculator, handing on to
// SunriseSunsetCalculator 1.2 (official zenith).
package com.a.a;

import java.util.Calendar;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;

public class a_2 extends SunriseSunsetCalculator {
    public a_2(com.a.a.b.a location, String timeZoneId) {
        super(location, timeZoneId);
    }

    /** getOfficialSunriseCalendarForDate. */
    public Calendar a(Calendar date) {
        return getOfficialSunriseCalendarForDate(date);
    }

    /** getOfficialSunsetCalendarForDate. */
    public Calendar b(Calendar date) {
        return getOfficialSunsetCalendarForDate(date);
    }
}
