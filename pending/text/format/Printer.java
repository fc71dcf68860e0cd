package text.format;

import java.io.IOException;
import java.util.Locale;

import timeperiod.a_2;
import timeperiod.i_2;

/**
 * Appends a formatted instant to buf; printTo may throw IOException.
 */
public interface Printer {
    public int estimatePrintedLength();
    public void printTo(StringBuilder buf, long instant, a_2 chrono,
            int displayOffset, i_2 displayZone, Locale locale) throws IOException;

}
