// Stand-in for tests and the example run: the NMEA sentences the GPS chip stand-in
// sends for its position.
package gpschip;

import java.util.Calendar;
import java.util.TimeZone;

final class Nmea {

    static String gga(double latitude, double longitude, double altitude) {
        StringBuffer s = new StringBuffer("GPGGA,").append(time()).append(',')
            .append(angle(Math.abs(latitude), 2)).append(latitude < 0 ? ",S," : ",N,")
            .append(angle(Math.abs(longitude), 3)).append(longitude < 0 ? ",W," : ",E,")
            .append("1,08,0.9,").append(Math.round(altitude * 10) / 10.0).append(",M,0.0,M,,");
        return sentence(s);
    }

    static String rmc(double latitude, double longitude) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        StringBuffer s = new StringBuffer("GPRMC,").append(time()).append(",A,")
            .append(angle(Math.abs(latitude), 2)).append(latitude < 0 ? ",S," : ",N,")
            .append(angle(Math.abs(longitude), 3)).append(longitude < 0 ? ",W," : ",E,")
            .append("0.0,0.0,")
            .append(two(c.get(Calendar.DAY_OF_MONTH))).append(two(c.get(Calendar.MONTH) + 1))
            .append(two(c.get(Calendar.YEAR) % 100)).append(",,,A");
        return sentence(s);
    }

    /** $ body * checksum (XOR of the body characters) */
    private static String sentence(StringBuffer body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            sum ^= body.charAt(i);
        }
        String hex = Integer.toHexString(sum).toUpperCase();
        return "$" + body + "*" + (hex.length() < 2 ? "0" + hex : hex);
    }

    private static String time() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        return two(c.get(Calendar.HOUR_OF_DAY)) + two(c.get(Calendar.MINUTE))
            + two(c.get(Calendar.SECOND)) + ".00";
    }

    /** degrees as (d)ddmm.mmmm */
    private static String angle(double degrees, int digits) {
        int whole = (int) degrees;
        long minutes = Math.round((degrees - whole) * 600000);
        if (minutes == 600000) {
            whole++;
            minutes = 0;
        }
        String d = Integer.toString(whole);
        while (d.length() < digits) {
            d = "0" + d;
        }
        String m = Long.toString(minutes);
        while (m.length() < 6) {
            m = "0" + m;
        }
        return d + m.substring(0, 2) + "." + m.substring(2);
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : Integer.toString(n);
    }
}
