package converter;

import org.joda.time.Chronology;
import timeperiod.MutablePeriod;
import timeperiod.PeriodType;
import timeperiod.ReadablePeriod;

/**
 * A converter that prepares periods and writes values into them.
 */
public interface ConverterHandler extends Converter {

    /**
     * Returns the period type to use for the given period.
     */
    PeriodType prepare(MutablePeriod object);

    /**
     * Writes the value of the given object into the target period.
     */
    void write(ReadablePeriod targetPeriod, MutablePeriod object, Chronology zone);

}
