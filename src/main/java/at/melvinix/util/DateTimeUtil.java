/*
 * Converts timestamps in one pattern with a numeric zone offset to and from threeten values and
 * display text. fromDate writes the same pattern that toDate reads; toDate returns null on bad
 * input, while getHistoryStartDate and getHistoryMonth let parse errors propagate.
 */
package at.melvinix.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.YearMonth;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

public class DateTimeUtil {

    private static DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
	/**
	 * The locale is read once when the class loads, so later changes to the default locale do not
	 * reach this formatter.
	 */
	private static DateTimeFormatter localDateFormat = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withLocale(Locale.getDefault());

    public static String getHistoryStartDate(String startTime) {
        if (TextUtils.isEmpty(startTime)) {
            return "";
        }
        // The offset in the text is parsed but dropped, so the wall time as written is what gets
        // shown.
        LocalDateTime parse = LocalDateTime.parse(startTime, dateTimeFormatter);
        return parse.format(localDateFormat);
    }

    public static String getFormattedChargingTime(long chargingTime) {
        long heroTimeMin = TimeUnit.SECONDS.toMinutes(chargingTime);
        String heroTimeText = "";
        heroTimeText += TimeUnit.SECONDS.toHours(chargingTime) + " h ";
        // Example: 3725 seconds gives 1 hour and 62 minutes in total; 62 % 60 = 2 is padded to
        // "02", giving "1 h 02 min".
        String minutesStr = heroTimeMin % 60 + "";
        if (minutesStr.length() == 1) {
            minutesStr = "0" + minutesStr;
        }
        heroTimeText += minutesStr + " min";
        return heroTimeText;
    }

    public static YearMonth getHistoryMonth(String startTime) {
        if (TextUtils.isEmpty(startTime)) {
            // Empty input falls back to the current month instead of failing.
            return YearMonth.now();
		}

        return YearMonth.parse(startTime, dateTimeFormatter);
	}

	public static LocalDateTime toDate(String string) {
		if (string == null || string.isEmpty()) {
			return null;
		}
		try {
			return LocalDateTime.parse(string, dateTimeFormatter);
		} catch (Exception e) {
			return null;
		}
	}

	public static String fromDate(LocalDateTime date) {
		return date.atZone(ZoneId.systemDefault()).format(dateTimeFormatter);
	}
}
