// Stand-in for the period formatter of the app's Joda-Time copy (timeperiod/Period.parse), which
// the tree lacks: it parses through the real Joda-Time formatter and hands the values on
// as the copy's MutablePeriod (both standard period types list their fields in the same order).
package format;

import org.joda.time.format.PeriodParser;

import timeperiod.MutablePeriod;
import timeperiod.PeriodType;

public final class PeriodFormatter {
    public final PeriodParser parser;
    private final org.joda.time.format.PeriodFormatter formatter;

    public PeriodFormatter(org.joda.time.format.PeriodFormatter formatter) {
        this.formatter = formatter;
        this.parser = formatter.getParser();
    }

    public MutablePeriod parseMutablePeriod(String text) {
        org.joda.time.MutablePeriod parsed = formatter.parseMutablePeriod(text);
        MutablePeriod period = new MutablePeriod(PeriodType.standard());
        for (int i = 0; i < period.values.length; i++) {
            period.values[i] = parsed.getValue(i);
        }
        return period;
    }
}
