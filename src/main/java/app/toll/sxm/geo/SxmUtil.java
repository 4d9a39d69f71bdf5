package app.toll.sxm.geo;

import app.sdk.logging.Logger;

import java.text.DecimalFormat;
import java.util.Objects;

/**
 * Put generic numeric helpers in this library to limit clutter in the main library.
 */
public class SxmUtil {
    public static final Logger log = new Logger("SxmUtil");

    /**
     * @return the amount of degree change, i.e 360 and 0 have 0 degrees of difference
     */
    public static double angleDifference(double a0, double a1, int places) {
        double absDeg = 180;
        double same = Math.abs(a0 - a1);
        // The result is in 0..180. For 350 and 10: 340 % 360 = 340, then 180 - 340 = -160, then
        // 180 - 160 = 20.
        same = (same % 360);
        same = absDeg - same;
        same = absDeg - Math.abs(same);
        same = roundTo(same, places);

        return same;
    }

    /**
     * Log the running time between two timestamps.
     *
     * @param durTime - the start time in milliseconds
     * @param stopTime - the end time in milliseconds
     * @param dur - label of the log line, "Time:" when null
     * @return the elapsed time in seconds
     */
    public static double logElapsedTime(long durTime, long stopTime, String dur) {
        long endTime = stopTime;
        // calculate and print the elapsed time between these two calls
        long elapsedTime = (endTime - durTime);

        double milliseconds = (double) elapsedTime;
        double seconds = milliseconds / 1000;

        if (Objects.equals(dur, null)) {
            dur = "Time:";
        }

        // Pads to three integer digits and six decimals, so 1.5 seconds logs as 001.500000.
        DecimalFormat secondsFormat = new DecimalFormat("##000.000000");
        log.debug("Elapsed: " + secondsFormat.format(seconds) + "s " + dur);

        return seconds;
    }

    public static double roundTo(double value, int precision) {
        // 1.23456 with precision 3 gives 1234.56, rounds to 1235, then 1.235. Precision 0 returns
        // a whole number.
        return precision == 0
            ? Math.round(value)
            : Math.round(value * Math.pow(10, precision)) / Math.pow(10, precision);
    }
}
