/*
 * Combines several Joda-Time period printers and parsers into one. The constructor flattens nested
 * composites into two flat arrays, storing null rather than an empty array for a side with no
 * entries. Printing runs each printer in order on the same output, and parsing runs the parsers
 * one after another across the text.
 */
package text.format;

import org.joda.time.format.PeriodParser;
import org.joda.time.format.PeriodPrinter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.ReadWritablePeriod;
import org.joda.time.ReadablePeriod;

public final class CompositeFormatter implements PeriodPrinter, PeriodParser {

    public final PeriodPrinter[] printers;
    public final PeriodParser[] parsers;

    /**
     * The list holds pairs: index i is the printer slot and i + 1 the parser slot, so its size
     * must be even or get(i + 1) throws on the last pair. A slot of the wrong type, null included,
     * is skipped. A nested composite contributes its own arrays: with C holding printers [X] and
     * parsers [Y], the list [A, B, C, C] gives printers [A, X] and parsers [B, Y].
     */
    public CompositeFormatter(List list) {
        List printerList = new ArrayList();
        List parserList = new ArrayList();
        for (int i = 0, isize = list.size(); i < isize; i += 2) {
            Object element = list.get(i);
            if (element instanceof PeriodPrinter) {
                if (element instanceof CompositeFormatter) {
                    PeriodPrinter[] printers = ((CompositeFormatter) element).printers;
                    if (printers != null) {
                        for (int j=0; j<printers.length; j++) {
                            printerList.add(printers[j]);
                        }
                    }
                } else {
                    printerList.add(element);
                }
            }
            element = list.get(i + 1);
            if (element instanceof PeriodParser) {
                if (element instanceof CompositeFormatter) {
                    PeriodParser[] parsers = ((CompositeFormatter) element).parsers;
                    if (parsers != null) {
                        for (int j=0; j<parsers.length; j++) {
                            parserList.add(parsers[j]);
                        }
                    }
                } else {
                    parserList.add(element);
                }
            }
        }

        // An empty side becomes null, not a zero-length array; parseInto checks for this null.
        if (printerList.size() <= 0) {
            printers = null;
        } else {
            printers = (PeriodPrinter[])
                    printerList.toArray(new PeriodPrinter[printerList.size()]);
        }

        if (parserList.size() <= 0) {
            parsers = null;
        } else {
            parsers = (PeriodParser[])
                    parserList.toArray(new PeriodParser[parserList.size()]);
        }
    }

    /**
     * Walks printers from last to first, asking each for an uncapped count, and stops once the
     * running total reaches maxLength. The result can therefore exceed maxLength: with maxLength 1
     * and three printers each reporting 2, only the last is asked and 2 is returned.
     */
    public final int countFieldsToPrint(ReadablePeriod period, int maxLength, Locale locale) {
        int estimate = 0;
        PeriodPrinter[] printers = this.printers;
        for (int i=printers.length; --i>=0 && estimate < maxLength; ) {
            estimate += printers[i].countFieldsToPrint(period, Integer.MAX_VALUE, locale);
        }
        return estimate;
    }

    public final void printTo(StringBuffer buf, ReadablePeriod period, Locale locale) {
        PeriodPrinter[] printers = this.printers;
        for(PeriodPrinter printer : printers)
            printer.printTo(buf, period, locale);
    }

    /**
     * Sums every printer's own length, since each prints its part in turn.
     */
    public final int calculatePrintedLength(ReadablePeriod period, Locale locale) {
        PeriodPrinter[] printers = this.printers;
        int sum = 0;
        for (int i=printers.length; --i>=0; ) {
            sum += printers[i].calculatePrintedLength(period, locale);
        }
        return sum;
    }

    public final int parseInto(ReadWritablePeriod period, String text, int position, Locale locale) {
        PeriodParser[] parsers = this.parsers;
        if (parsers == null) {
            throw new UnsupportedOperationException();
        }
        // Threads the position through the parsers in order, each starting where the previous one
        // stopped. A negative return marks failure and is passed back at once, without running the
        // later parsers.
        for (int i=0, isize=parsers.length; i<isize && position >= 0; i++) {
            if ((position = parsers[i].parseInto(period, text, position, locale)) < 0) {
                return position;
            }
        }
        return position;
    }

    /** Joda-Time's PeriodPrinter also prints to a Writer: in list order, as the StringBuffer form. */
    public final void printTo(java.io.Writer out, ReadablePeriod period, Locale locale) throws java.io.IOException {
        for (PeriodPrinter printer : this.printers) {
            printer.printTo(out, period, locale);
        }
    }
}
