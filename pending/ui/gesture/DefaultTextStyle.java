/*
 * Holds a single shared x0.b_2 instance, created once when the class loads.
 */
package ui.gesture;

public abstract class DefaultTextStyle {
    public static final x0.b_2 DEFAULT_STYLE =
            new x0.b_2(243912871, ComposableBlock.INSTANCE, false);
}
