// Stand-in for a piece of the outside video-ad SDK that jp.co.a.a.b.a.a needs to compile; no job
// of the program uses it.
package jp.co.adsdk.lib.common.time;

import java.util.Locale;

/** Converts between milliseconds and "HH:MM:SS.mmm" time strings. */
public class TimeFormatter {

    /** "HH:MM:SS(.mmm)", "MM:SS" or "SS" to milliseconds. */
    public static double parse(String s) {
        String[] parts = s.trim().split(":");
        double seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return seconds * 1000.0;
    }

    public static String format(int ms) {
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
}
