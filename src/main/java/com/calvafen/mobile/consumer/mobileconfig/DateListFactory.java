/*
 * Builds a list of dates starting startDate days from now and running for numDays consecutive
 * days, each keeping the current time of day.
 */
package com.calvafen.mobile.consumer.mobileconfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class DateListFactory {
    public ArrayList<Date> buildDateList(final Integer startDate,
                                         final Integer numDays) {
        // Null or negative input yields null, while a numDays of zero yields an empty list.
        if (startDate == null || numDays == null || startDate < 0 || numDays < 0) {
            return null;
        }

        final ArrayList<Date> dates = new ArrayList<Date>();

        for (int i = 0; i < numDays; ++i) {
            final long time = new Date().getTime() + TimeUnit.MILLISECONDS.convert(startDate + i, TimeUnit.DAYS);
            final Date day = new Date(time);
            dates.add(day);
        }

        return dates;
    }
}
