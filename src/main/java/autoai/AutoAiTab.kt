package autoai

/**
 * The auto AI panel's tabs, in the panel's tab order (objects, text, wire): the tab position
 * indexes [entries] and the remove object screen maps ordinals 0, 1, 2 to Object, Text, Wire.
 */
enum class AutoAiTab { OBJECTS, TEXT, WIRE }
