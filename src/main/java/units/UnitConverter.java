/*
 * Converts a length into pixels for a given dpi. Pixel units, matched regardless of case, pass
 * through unchanged, and every other unit is scaled by the dpi.
 */
package units;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class UnitConverter {
    public static final float convertToPixels(UnitConverter unitConverter, float value, String unit, int dpi) {
        unitConverter.getClass();
        if (!StringsKt.equals(unit, "px", true) && !StringsKt.equals(unit, "pixel", true)) {
            // centimetres and millimetres are converted to inches before scaling by the dpi
            if (Intrinsics.areEqual(unit, "cm")) {
                value /= 2.54f;
            } else if (Intrinsics.areEqual(unit, "mm")) {
                value /= 25.4f;
            }
            return value * (float) dpi;
        } else {
            return value;
        }
    }

}
