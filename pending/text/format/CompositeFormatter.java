package text.format;

import text.format.h0_2;
import text.format.i0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timeperiod.r_2;
import timeperiod.v_2;

public final class CompositeFormatter implements i0_2, h0_2 {

    public final i0_2[] printers;
    public final h0_2[] parsers;

    /**
     * The list holds pairs: even index is the printer slot, odd index the parser slot. An odd size
     * makes get(i + 1) throw IndexOutOfBoundsException, and a slot of the wrong type, or null, is
     * skipped.
     */
    public CompositeFormatter(List list) {
        List printerList = new ArrayList();
        List parserList = new ArrayList();
        for (int i = 0, isize = list.size(); i < isize; i += 2) {
            Object element = list.get(i);
            if (element instanceof i0_2) {
                // A nested composite contributes its own arrays, which are already flat, so the
                // result never holds a composite.
                if (element instanceof CompositeFormatter) {
                    i0_2[] printers = ((CompositeFormatter) element).printers;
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
            if (element instanceof h0_2) {
                if (element instanceof CompositeFormatter) {
                    h0_2[] parsers = ((CompositeFormatter) element).parsers;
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

        // An empty side is stored as null, not as an empty array.
        if (printerList.size() <= 0) {
            printers = null;
        } else {
            printers = (i0_2[])
                    printerList.toArray(new i0_2[printerList.size()]);
        }

        if (parserList.size() <= 0) {
            parsers = null;
        } else {
            parsers = (h0_2[])
                    parserList.toArray(new h0_2[parserList.size()]);
        }
    }

    public final int a(v_2 period, int maxLength, Locale locale) {
        int estimate = 0;
        i0_2[] printers = this.printers;
        // Stops once the estimate reaches maxLength, but it can overshoot. With child estimates 3
        // and 4 and maxLength 5, the result is 7. Each child is asked without a limit.
        for (int i=printers.length; --i>=0 && estimate < maxLength; ) {
            estimate += printers[i].a(period, Integer.MAX_VALUE, locale);
        }
        return estimate;
    }

    public final void b(StringBuffer buf, v_2 period, Locale locale) {
        i0_2[] printers = this.printers;
        // Prints in list order.
        for(i0_2 printer : printers)
            printer.b(buf, period, locale);
    }

    public final int c(v_2 period, Locale locale) {
        i0_2[] printers = this.printers;
        int sum = 0;
        for (int i=printers.length; --i>=0; ) {
            sum += printers[i].c(period, locale);
        }
        return sum;
    }

    public final int d(r_2 period, String text, int position, Locale locale) {
        h0_2[] parsers = this.parsers;
        if (parsers == null) {
            throw new UnsupportedOperationException();
        }
        // Each parser starts where the previous one stopped. A negative result ends the chain and
        // is returned unchanged, and a negative starting position skips every parser.
        for (int i=0, isize=parsers.length; i<isize && position >= 0; i++) {
            if ((position = parsers[i].d(period, text, position, locale)) < 0) {
                return position;
            }
        }
        return position;
    }
}
