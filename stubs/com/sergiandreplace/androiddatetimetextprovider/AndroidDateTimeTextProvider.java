// Stand-in for the AndroidDateTimeTextProvider library, which the registry does not serve: only what this app calls.
package com.sergiandreplace.androiddatetimetextprovider;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.threeten.bp.format.DateTimeTextProvider;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.TemporalField;

/**
 * Gives ThreeTen the names of months, week days, AM/PM and eras from the platform's locale data
 * (java.text). Narrow names are the first letter of the full name.
 */
public class AndroidDateTimeTextProvider extends DateTimeTextProvider {

    @Override
    public String getText(TemporalField field, long value, TextStyle style, Locale locale) {
        if (!hasText(field) || !field.range().isValidValue(value)) {
            return null;
        }
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        boolean full = style.asNormal() != TextStyle.SHORT;
        int index = (int) value;
        String text;
        if (field == ChronoField.MONTH_OF_YEAR && style.isStandalone()) {
            // DateFormatSymbols has only the names used inside a date; "L" gives the one used alone.
            Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"), locale);
            calendar.clear();
            calendar.set(2001, index - 1, 1);
            SimpleDateFormat format = new SimpleDateFormat(full ? "LLLL" : "LLL", locale);
            format.setCalendar(calendar);
            text = format.format(calendar.getTime());
        } else if (field == ChronoField.MONTH_OF_YEAR) {
            text = (full ? symbols.getMonths() : symbols.getShortMonths())[index - 1];
        } else if (field == ChronoField.DAY_OF_WEEK) {
            // ISO counts Monday (1) to Sunday (7), java.util.Calendar Sunday (1) to Saturday (7).
            text = (full ? symbols.getWeekdays() : symbols.getShortWeekdays())[index % 7 + 1];
        } else if (field == ChronoField.AMPM_OF_DAY) {
            text = symbols.getAmPmStrings()[index];
        } else {
            text = symbols.getEras()[index];
        }
        boolean narrow = style.asNormal() == TextStyle.NARROW;
        return narrow && !text.isEmpty() ? text.substring(0, text.offsetByCodePoints(0, 1)) : text;
    }

    /** All names of the field, longest first, so that a parser tries "June" before "Jun". */
    @Override
    public Iterator<Map.Entry<String, Long>> getTextIterator(TemporalField field, TextStyle style, Locale locale) {
        if (!hasText(field)) {
            return null;
        }
        List<Map.Entry<String, Long>> names = new ArrayList<>();
        for (long value = field.range().getMinimum(); value <= field.range().getMaximum(); value++) {
            names.add(new AbstractMap.SimpleImmutableEntry<>(getText(field, value, style, locale), value));
        }
        names.sort(Comparator.comparingInt((Map.Entry<String, Long> name) -> name.getKey().length()).reversed());
        return names.iterator();
    }

    private static boolean hasText(TemporalField field) {
        return field == ChronoField.MONTH_OF_YEAR || field == ChronoField.DAY_OF_WEEK
                || field == ChronoField.AMPM_OF_DAY || field == ChronoField.ERA;
    }
}
