// Stand-in for the period formats of the app's Joda-Time copy (timeperiod/Period.parse), which the
// tree lacks: the ISO standard format (PnYnMnWnDTnHnMnS), from the real Joda-Time.
package formats;

import format.PeriodFormatter;

import org.joda.time.format.ISOPeriodFormat;

public final class PeriodFormats {
    public static PeriodFormatter standard() {
        return new PeriodFormatter(ISOPeriodFormat.standard());
    }
}
