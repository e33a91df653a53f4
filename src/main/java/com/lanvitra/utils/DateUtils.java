package com.lanvitra.utils;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class DateUtils {

    private DateUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * English month name or abbreviation to its zero-based number as in Calendar.MONTH ("Jan"
     * gives 0, "March" 2); an unknown name gives -1.
     */
    public static int convertMonthNameToNumber(String monthName) {
        String[] months = DateFormatSymbols.getInstance(Locale.ENGLISH).getShortMonths();
        for (int i = 0; i < 12; i++) {
            if (monthName.regionMatches(true, 0, months[i], 0, 3)) {
                return i;
            }
        }
        return -1;
    }
}
