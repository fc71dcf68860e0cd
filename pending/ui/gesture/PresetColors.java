package ui.gesture;

import androidx.compose.ui.graphics.a_2;

public abstract class PresetColors {
    /**
     * Literals are 0xAARRGGBB with full alpha, converted through a_2.c.
     */
    public static final long PRIMARY_COLOR = a_2.c(0xFF007AFFL);
    public static final long SECONDARY_COLOR = a_2.c(0xFF0051EEL);
    public static final long TERTIARY_COLOR = a_2.c(0xFF252638L);

    static {
        a_2.c(0xFF000000L);
        a_2.c(0xFF101828L);
    }
}
