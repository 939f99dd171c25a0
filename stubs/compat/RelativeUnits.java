// Stands in for the compiler's outlined reads of android.icu's RelativeDateTimeFormatter units and directions.
package compat;

import android.icu.text.RelativeDateTimeFormatter.Direction;
import android.icu.text.RelativeDateTimeFormatter.RelativeUnit;

public final class RelativeUnits {
    public static RelativeUnit year() {
        return RelativeUnit.YEARS;
    }

    public static RelativeUnit month() {
        return RelativeUnit.MONTHS;
    }

    public static RelativeUnit day() {
        return RelativeUnit.DAYS;
    }

    public static RelativeUnit hour() {
        return RelativeUnit.HOURS;
    }

    public static RelativeUnit minute() {
        return RelativeUnit.MINUTES;
    }

    public static RelativeUnit second() {
        return RelativeUnit.SECONDS;
    }

    public static Direction past() {
        return Direction.LAST;
    }

    public static Direction future() {
        return Direction.NEXT;
    }
}
