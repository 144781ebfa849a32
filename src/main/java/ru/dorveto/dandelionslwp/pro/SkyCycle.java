/*
 * Computes the sky state from six key times in timeline order: sunrise, morning, day, evening,
 * dusk and night. Each update sets currentIndex and nextIndex, a blend for the span while a key is
 * current, a phaseProgress for the hold that eases from one key into the next, and from these a
 * brightness and a levelScale, plus a moon phase dayNumber. Settings2 picks the mode: demoMode
 * runs on a timer, a fixed timeOfDay holds one key, and realTime follows the clock against keys
 * moved to the day's sunrise and sunset.
 */
package ru.dorveto.dandelionslwp.pro;

import com.badlogic.gdx.utils.Array;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.util.Calendar;
import java.util.TimeZone;

public final class SkyCycle {
    /**
     * Used only in demo mode: each key spends riseDurationMs in its transition and holdDurationMs
     * in the hold toward the next key, both counted in phaseElapsed milliseconds.
     */
    private static long holdDurationMs = 5000L;
    private static long riseDurationMs = 5000L;
    private TimeOfDay currentTime = new TimeOfDay(this, 0L);
    private Array<TimeOfDay> timeline = new Array<>();
    /**
     * Default key times. computeSchedule moves the first three together and the last three
     * together, keeping the gaps of 40 and 90 minutes, and of 90 and 50 minutes.
     */
    private TimeOfDay sunriseTime = new TimeOfDay(this, 7, 20, 0, 0);
    private TimeOfDay morningTime = new TimeOfDay(this, 8, 0, 0, 0);
    private TimeOfDay dayTime = new TimeOfDay(this, 9, 30, 0, 0);
    private TimeOfDay eveningTime = new TimeOfDay(this, 19, 0, 0, 0);
    private TimeOfDay duskTime = new TimeOfDay(this, 20, 30, 0, 0);
    private TimeOfDay nightTime = new TimeOfDay(this, 21, 20, 0, 0);

    /**
     * Indexed by key position 0..5, so Settings2.timeOfDay must stay in that range when used as
     * currentIndex.
     */
    private final float[] brightnessLevels = {0.75f, 0.83f, 1.0f, 0.75f, 0.7f, 0.6f};
    private int dayNumber;
    /**
     * During a hold, currentIndex is the key being left, nextIndex is the key being entered and
     * phaseProgress is the share of the hold done; outside a hold, blend is the share of the
     * current key's span done.
     */
    private boolean inHold;
    private float phaseProgress;
    private float blend;
    private int currentIndex;
    private int nextIndex;
    private int keyCount;
    private float brightness;
    private long phaseElapsed;
    private float levelScale;
    /**
     * Clock reading from the last realTime or fixed-night update; a change of hour, day or year
     * against it triggers a recompute.
     */
    private Calendar lastCalendar;

    public SkyCycle() {
        timeline.add(sunriseTime);
        timeline.add(morningTime);
        timeline.add(dayTime);
        timeline.add(eveningTime);
        timeline.add(duskTime);
        timeline.add(nightTime);

        keyCount = timeline.size;
        // Starting at 2 and advancing makes nextIndex 3, so demo mode begins at the day key moving
        // toward evening.
        currentIndex = 2;
        nextIndex = 2;
        advanceIndex();

        lastCalendar = Calendar.getInstance();
        refreshTimes(lastCalendar);
        // Set after refreshTimes, whose updateDayNumber clears the flag, so the first update still
        // treats the moon phase as changed.
        Settings2.moonPhaseChanged = true;
    }

    private void refreshTimes(Calendar calendar) {
        computeSchedule(calendar);
        updateDayNumber(calendar);
    }

    /**
     * With realMoonPhase, times before noon use the previous date, so the phase changes at noon;
     * otherwise the phase chosen in settings is used. The flag is cleared in both cases.
     */
    private void updateDayNumber(Calendar calendar) {
        if (Settings2.realMoonPhase) {
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
                dayNumber = MathUtils.moonPhaseIndex(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), 29);
            } else {
                Calendar yesterday = (Calendar) calendar.clone();
                yesterday.add(Calendar.DAY_OF_YEAR, -1);
                dayNumber = MathUtils.moonPhaseIndex(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                        yesterday.get(Calendar.DAY_OF_MONTH), 29);
            }
        } else {
            dayNumber = Settings2.moonPhase;
        }
        Settings2.moonPhaseChanged = false;
    }

    private void advanceIndex() {
        nextIndex++;
        if (nextIndex >= keyCount) {
            nextIndex = 0;
        }
    }

    public final float getLevelScale() {
        return levelScale;
    }

    public final void update(float delta) {
        // With fewer than two keys nothing can cycle, so a neutral state is used; the
        // constructor's timeline has six keys.
        if (keyCount <= 1) {
            currentIndex = 0;
            nextIndex = 0;
            inHold = false;
            blend = 0.5f;
            phaseProgress = 0.0f;
            levelScale = 1.0f;
            brightness = 1.0f;
        } else {
            if (Settings2.demoMode) {
                // Transitions at keys 0, 1, 3 and 4 count delta twice outside a hold, so with 5000
                // ms they last 2.5 seconds of delta while those at keys 2 and 5 last 5.
                float deltaMs = ((currentIndex == 0 && !inHold) || (currentIndex == 1 && !inHold) ||
                        (currentIndex == 3 && !inHold) || (currentIndex == 4 && !inHold)) ? delta * 2.0f : delta;
                phaseElapsed += (long) (1000.0f * deltaMs);

                // The transition comes first, then the hold toward nextIndex, and both indices
                // step forward only when the hold ends; blend is computed after the reset, so it
                // is 0 on the frame the hold starts.
                if (!inHold) {
                    if (phaseElapsed > riseDurationMs) {
                        inHold = true;
                        phaseElapsed = 0L;
                    }
                    blend = (float) phaseElapsed / riseDurationMs;
                } else {
                    if (phaseElapsed > holdDurationMs) {
                        inHold = false;
                        phaseElapsed = 0L;
                        phaseProgress = 0.0f;
                        currentIndex++;
                        if (currentIndex >= keyCount) {
                            currentIndex = 0;
                        }
                        advanceIndex();
                    } else {
                        phaseProgress = (float) phaseElapsed / holdDurationMs;
                    }
                    blend = 0.0f;
                }

                // A real moon phase is recomputed here only when moonPhaseChanged is set, not on a
                // date change.
                if (!Settings2.realMoonPhase) {
                    dayNumber = Settings2.moonPhase;
                } else if (Settings2.moonPhaseChanged) {
                    updateDayNumber(Calendar.getInstance());
                    Settings2.moonPhaseChanged = false;
                }
            } else if (!Settings2.realTime) {
                // The chosen key is shown steadily with no hold, so brightness is
                // brightnessLevels[timeOfDay].
                inHold = false;
                phaseProgress = 0.0f;
                blend = 0.5f;
                currentIndex = Settings2.timeOfDay;
                nextIndex = currentIndex;
                advanceIndex();

                if (!Settings2.realMoonPhase) {
                    dayNumber = Settings2.moonPhase;
                } else {
                    // Only the night setting (5) keeps a real moon phase current, recomputing on a
                    // change of hour, day or year.
                    if (Settings2.timeOfDay == 5) {
                        Calendar now = Calendar.getInstance();
                        if (Settings2.moonPhaseChanged ||
                                now.get(Calendar.DAY_OF_YEAR) != lastCalendar.get(Calendar.DAY_OF_YEAR) ||
                                now.get(Calendar.YEAR) != lastCalendar.get(Calendar.YEAR) ||
                                now.get(Calendar.HOUR_OF_DAY) != lastCalendar.get(Calendar.HOUR_OF_DAY)) {
                            updateDayNumber(now);
                        }
                        lastCalendar = now;
                    }
                }
            } else {
                Calendar calendar = Calendar.getInstance();

                if (Settings2.useLocation) {
                    // The clock is moved by timeZoneOffset hours; for example, 3 adds 10800000 ms.
                    calendar.add(Calendar.MILLISECOND, Settings2.timeZoneOffset * 60 * 60 * 1000);
                }

                if (Settings2.moonPhaseChanged ||
                        calendar.get(Calendar.DAY_OF_YEAR) != lastCalendar.get(Calendar.DAY_OF_YEAR) ||
                        calendar.get(Calendar.YEAR) != lastCalendar.get(Calendar.YEAR) ||
                        calendar.get(Calendar.HOUR_OF_DAY) != lastCalendar.get(Calendar.HOUR_OF_DAY)) {
                    refreshTimes(calendar);
                }
                lastCalendar = calendar;

                currentTime.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND));

                int bestIndex = 0;
                // 100000000 ms is more than a day (86400000), so any non-negative difference
                // replaces it.
                long bestDiff = 100000000L;
                boolean found = false;

                // Finds the latest key already passed today, which is the smallest non-negative
                // plain difference.
                for (int i = 0; i < timeline.size; i++) {
                    long diff = currentTime.millisSince(timeline.get(i), false);
                    if (diff >= 0L && diff < bestDiff) {
                        bestDiff = diff;
                        bestIndex = i;
                        found = true;
                    }
                }

                // When the time is before every key, for example 03:00, the key with the largest
                // time of day is taken; with the defaults that is night at 21:20.
                if (!found) {
                    long maxTime = 0L;
                    for (int i = 0; i < timeline.size; i++) {
                        if (timeline.get(i).getTotalMillis() >= maxTime) {
                            maxTime = timeline.get(i).getTotalMillis();
                            bestIndex = i;
                        }
                    }
                }

                // For the first 15 minutes after a key is reached, the cycle is in a hold easing
                // from the previous key into it; after that, the key is current.
                long threshold = 15L * 60L * 1000L;

                if (currentTime.millisSince(timeline.get(bestIndex), true) >= threshold) {
                    currentIndex = bestIndex;
                    inHold = false;
                    phaseProgress = 0.0f;
                    nextIndex = currentIndex + 1;
                    if (nextIndex >= timeline.size) {
                        nextIndex = 0;
                    }

                    // Example with default keys at 08:30: best is morning, totalPhase = 90 - 15 =
                    // 75 minutes, elapsed = 30 - 15 = 15 minutes, so blend is 0.2.
                    float totalPhase = timeline.get(nextIndex).millisSince(timeline.get(currentIndex), true) - threshold;
                    float elapsed = currentTime.millisSince(timeline.get(currentIndex), true) - threshold;
                    blend = elapsed / totalPhase;
                } else {
                    // Example with defaults at 09:35: current is morning, next is day and
                    // phaseProgress is 5/15, about 0.33.
                    nextIndex = bestIndex;
                    currentIndex = bestIndex - 1;
                    if (currentIndex < 0) {
                        currentIndex = timeline.size - 1;
                    }
                    inHold = true;
                    phaseProgress = (float) currentTime.millisSince(timeline.get(bestIndex), true) / (float) threshold;
                    blend = 0.0f;
                }
            }

            // For the 09:35 example, brightness is 0.83 + 0.33 * (1.0 - 0.83), about 0.887.
            if (!inHold) {
                brightness = brightnessLevels[currentIndex];
            } else {
                brightness = MathUtils.lerp(brightnessLevels[currentIndex], brightnessLevels[nextIndex], phaseProgress);
            }

            // levelScale rises from 0 to 4, from the hold into morning to the end of the hold into
            // dusk; keys 4 and 5, and key 0 outside its hold, give 0.
            if (Settings2.demoMode || Settings2.realTime) {
                if (currentIndex == 0) {
                    if (inHold) {
                        levelScale = phaseProgress;
                    } else {
                        levelScale = 0.0f;
                    }
                } else if (currentIndex == 1) {
                    if (inHold) {
                        if (Settings2.demoMode) {
                            // With 5000 ms for both durations, the morning transition goes from 1
                            // to 1.5 and its hold from 1.5 to 2.
                            levelScale = MathUtils.lerp(1.0f + (float) riseDurationMs / (holdDurationMs + riseDurationMs), 2.0f, phaseProgress);
                        } else {
                            // Time since morning beyond its first 15 minutes, divided by the
                            // morning-to-day gap. With defaults at 08:30 this is 1 + 15/90, about
                            // 1.17, and it reaches 2 when the hold into day ends.
                            levelScale = 1.0f + (float) (currentTime.millisSince(morningTime, true) - 15L * 60L * 1000L) /
                                    (float) dayTime.millisSince(morningTime, true);
                        }
                    } else {
                        if (Settings2.demoMode) {
                            levelScale = MathUtils.lerp(1.0f, 1.0f + (float) riseDurationMs / (holdDurationMs + riseDurationMs), blend);
                        } else {
                            levelScale = 1.0f + (float) (currentTime.millisSince(morningTime, true) - 15L * 60L * 1000L) /
                                    (float) dayTime.millisSince(morningTime, true);
                        }
                    }
                } else if (currentIndex == 2) {
                    if (!inHold) {
                        levelScale = 2.0f;
                    } else {
                        if (Settings2.demoMode) {
                            // With equal durations the day hold runs from 2 to 2.5, and the
                            // evening transition continues from 2.5 to 3.
                            levelScale = MathUtils.lerp(2.0f, 2.0f + (float) holdDurationMs / (holdDurationMs + riseDurationMs), phaseProgress);
                        } else {
                            // The 15 minutes are taken as a share of the evening-to-dusk gap; with
                            // defaults, 15/90 gives a range from 2 to about 2.17.
                            levelScale = MathUtils.lerp(2.0f, 2.0f + (15.0f * 60.0f * 1000.0f) / (float) duskTime.millisSince(eveningTime, true), phaseProgress);
                        }
                    }
                } else if (currentIndex == 3) {
                    if (inHold) {
                        levelScale = 3.0f + phaseProgress;
                    } else {
                        if (Settings2.demoMode) {
                            levelScale = MathUtils.lerp(2.0f + (float) holdDurationMs / (holdDurationMs + riseDurationMs), 3.0f, blend);
                        } else {
                            levelScale = MathUtils.lerp(2.0f + (15.0f * 60.0f * 1000.0f) / (float) duskTime.millisSince(eveningTime, true), 3.0f, blend);
                        }
                    }
                } else {
                    levelScale = 0.0f;
                }
            } else if (Settings2.timeOfDay == 1) {
                levelScale = 1.0f;
            } else if (Settings2.timeOfDay == 2) {
                levelScale = 2.0f;
            } else if (Settings2.timeOfDay == 3) {
                levelScale = 3.0f;
            } else if (Settings2.timeOfDay == 5) {
                levelScale = 4.0f;
            } else {
                levelScale = 0.0f;
            }
        }
    }

    /**
     * Sunrise and sunset come from the coordinates when location is on and both are nonzero,
     * otherwise from Settings2 minutes. Morning is placed 15 minutes before sunrise, so the hold
     * into morning ends at sunrise, and dusk is placed at sunset. Example: sunrise 06:00 and
     * sunset 18:00 give keys 05:05, 05:45, 07:15, 16:30, 18:00 and 18:50. Each shift puts its
     * anchor key at a fixed time, so repeated calls give the same keys.
     */
    public final void computeSchedule(Calendar calendar) {
        TimeOfDay sunrise;
        TimeOfDay sunset;

        if (Settings2.useLocation && Settings2.latitude != 0.0f && Settings2.longitude != 0.0f) {
            Location location = new Location(Settings2.latitude, Settings2.longitude);
            SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, TimeZone.getDefault().getID());

            Calendar sunriseCal = calculator.getOfficialSunriseCalendarForDate(calendar);
            sunrise = new TimeOfDay(this, sunriseCal);
            Settings2.sunriseMinutesCalculated = sunrise.getHour() * 60 + sunrise.getMinute();

            Calendar sunsetCal = calculator.getOfficialSunsetCalendarForDate(calendar);
            sunset = new TimeOfDay(this, sunsetCal);
            Settings2.sunsetMinutesCalculated = sunset.getHour() * 60 + sunset.getMinute();
        } else {
            int sunriseMinutes = Settings2.sunriseMinutes;
            sunrise = new TimeOfDay(this, sunriseMinutes / 60, sunriseMinutes % 60, 0, 0);

            int sunsetMinutes = Settings2.sunsetMinutes;
            sunset = new TimeOfDay(this, sunsetMinutes / 60, sunsetMinutes % 60, 0, 0);
        }

        long riseShift = sunrise.totalMillis - morningTime.totalMillis - 15L * 60L * 1000L;
        sunriseTime.shiftBy(riseShift);
        morningTime.shiftBy(riseShift);
        dayTime.shiftBy(riseShift);

        long setShift = sunset.totalMillis - duskTime.totalMillis;
        eveningTime.shiftBy(setShift);
        duskTime.shiftBy(setShift);
        nightTime.shiftBy(setShift);
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public float getBrightness() {
        return brightness;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public float getBlend() {
        return blend;
    }

    public float getPhaseProgress() {
        return phaseProgress;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isInHold() {
        return inHold;
    }
}
