/*
 * Fills a target period by parsing text with the parser taken from the default parse context,
 * after first zeroing every value already in the period. write gets the parser, printer, locale
 * and period type from that shared context. When parsing fails outright, it parses once more under
 * the target's own period type. Any outcome that leaves text unread ends in an invalid-format
 * exception that quotes the input.
 */
package converter;

import coroutine.FlowUtils;

import java.util.Locale;

import parsing.ParseContext;

import text.format.PeriodParser;
import text.format.PeriodPrinter;

import timebase.PeriodBuilder;

import timeperiod.Chronology;
import timeperiod.MutablePeriod;
import timeperiod.PeriodType;
import timeperiod.ReadablePeriod;

import app.util.ErrorReporter;

/**
 * StringConverter parses a String into the target period.
 */
public final class StringConverter extends AbstractConverter implements ConverterHandler {

    /**
     * Singleton instance.
     */
    public static final StringConverter INSTANCE = new StringConverter();

    @Override
    public final Class getType() {
        return String.class;
    }

    @Override
    public final void write(ReadablePeriod writablePeriod, MutablePeriod input, Chronology chronology) {
        String s = (String) (Object) input;
        ParseContext kit = FlowUtils.defaultParseContext();

        // clear the values of the target period
        MutablePeriod m = (MutablePeriod) writablePeriod;
        // A newly created int array holds only zeros, so copying it over the period's values array
        // resets every field before anything is parsed.
        int[] cleared = new int[m.size()];
        int[] values = m.values;
        System.arraycopy(cleared, 0, values, 0, values.length);
        int offset;
        PeriodParser p = (PeriodParser) kit.parser;
        // Without a parser in the context nothing can be parsed, so the call fails before the text
        // is examined.
        if (p == null) {
            throw new UnsupportedOperationException("Parsing not supported");
        }
        // Parsing starts at index 0; the result is treated as the position after the last consumed
        // character, with a negative value meaning failure.
        offset = p.parseInto(writablePeriod, s, 0, (Locale) kit.locale);

        // Success requires the offset to reach s.length(); for a 5-character string, an offset of
        // 3 leaves two characters unread and still ends in the exception below.
        if (offset < s.length()) {
            if (offset < 0) {
                // parse again with the period's own type to report the error
                PeriodBuilder builder = (PeriodBuilder) writablePeriod;
                PeriodType expectedType = (PeriodType) kit.periodType;
                PeriodType periodType = builder.type;
                // The context is rebuilt only when its period type differs from the target's;
                // printer, parser and locale are carried over so that only the type changes.
                if (periodType != expectedType) {
                    PeriodPrinter mPeriodPrinter = (PeriodPrinter) kit.printer;
                    PeriodParser mPeriodParser = (PeriodParser) kit.parser;
                    Locale mLocale = (Locale) kit.locale;

                    kit = new ParseContext();
                    kit.printer = mPeriodPrinter;
                    kit.parser = mPeriodParser;
                    kit.locale = mLocale;
                    kit.periodType = periodType;
                }
                // If this second parse returns normally, control falls through to the generic
                // invalid-format exception.
                kit.parse(s);
            }
            throw new IllegalArgumentException(ErrorReporter.concat("Invalid format: \"", s, '"'));
        }
    }
}
