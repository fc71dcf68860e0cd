/*
 * Declares a printer contract: a length estimate and a method appending a formatted instant to a
 * StringBuilder.
 */
package text.format;

import java.io.IOException;
import java.util.Locale;

import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;

public interface Printer {
    public int estimatePrintedLength();
    public void printTo(StringBuilder buf, long instant, Chronology chrono,
            int displayOffset, DateTimeZone displayZone, Locale locale) throws IOException;

}
