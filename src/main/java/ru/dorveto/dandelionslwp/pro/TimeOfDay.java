/*
 * A time of day kept both as hour, minute, second and millisecond fields and as totalMillis since
 * midnight; splitFields and shiftBy wrap it into one day. SkyCycle compares and shifts these
 * values to place its key times. The SkyCycle constructor argument is not stored.
 */
package ru.dorveto.dandelionslwp.pro;

import java.util.Calendar;

final class TimeOfDay {
    long totalMillis;
    private int hour;
    private int minute;
    private int second;
    private int millis;

    public TimeOfDay(SkyCycle skyCycle, int hour, int minute, int second, int millis) {
        setTime(hour, minute, second, millis);
    }

    public TimeOfDay(SkyCycle skyCycle, long millis) {
        splitFields(millis);
    }

    public TimeOfDay(SkyCycle skyCycle, Calendar calendar) {
        setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND));
    }

    /**
     * Wraps once: a day or more is reduced modulo a day, and a negative value gets one day added.
     * Example: 90061001 becomes 3661001, which is 01:01:01.001.
     */
    private void splitFields(long totalMillis) {
        if (totalMillis >= 24L * 60L * 60L * 1000L) {
            totalMillis %= 24L * 60L * 60L * 1000L;
        } else if (totalMillis < 0L) {
            totalMillis += 24L * 60L * 60L * 1000L;
        }
        this.totalMillis = totalMillis;

        millis = (int) (totalMillis % 1000L);
        long remaining = (totalMillis - millis) / 1000L;

        second = (int) (remaining % 60L);
        remaining = (remaining - second) / 60L;

        minute = (int) (remaining % 60L);
        remaining = (remaining - minute) / 60L;

        hour = (int) (remaining % 24L);
    }

    public int getHour() {
        return hour;
    }

    /**
     * Without ensurePositive this is the plain signed difference. With it, an equal or earlier
     * self wraps to the next day: 01:00 since 23:00 gives 2 hours, and equal times give 24 hours.
     */
    public long millisSince(TimeOfDay other, boolean ensurePositive) {
        long diff;
        if (totalMillis <= other.totalMillis && ensurePositive) {
            diff = 24L * 60L * 60L * 1000L - other.totalMillis + totalMillis;
        } else {
            diff = totalMillis - other.totalMillis;
        }
        return diff;
    }

    public void setTime(int hour, int minute, int second, int millis) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millis = millis;
        // Computed in int arithmetic; 23:59:59.999 is 86399999, far below the int limit.
        totalMillis = second * 1000 + millis + minute * 60 * 1000 + hour * 60 * 60 * 1000;
    }

    /**
     * Example: shifting 23:00 by +2 hours wraps to 01:00 before splitFields updates the fields.
     */
    public void shiftBy(long offset) {
        long newTime = totalMillis + offset;
        if (newTime >= 24L * 60L * 60L * 1000L) {
            newTime %= 24L * 60L * 60L * 1000L;
        } else if (newTime < 0L) {
            newTime += 24L * 60L * 60L * 1000L;
        }
        splitFields(newTime);
    }

    public int getMinute() {
        return minute;
    }

    public long getTotalMillis() {
        return totalMillis;
    }
}
