package app.util

import android.os.Bundle

/**
 * Small helpers the app's code shares (R8 gathered them under this one name, and its callers
 * still use several names for each): the one-parameter bundle an analytics event carries, the
 * text of an error message, and the step of a data class `hashCode`.
 */
object ErrorReporter {
    /** An analytics event's parameters: [value] as a string under [key] (`"session_id"`, ...). */
    @JvmStatic fun bundleOf(key: String, value: String?): Bundle = Bundle().apply { putString(key, value) }
    @JvmStatic fun createBundle(key: String, value: String?) = bundleOf(key, value)
    @JvmStatic fun stringBundle(key: String, value: String?) = bundleOf(key, value)
    @JvmStatic fun buildBundle(key: String, value: String?) = bundleOf(key, value)
    @JvmStatic fun bundleWith(key: String, value: String?) = bundleOf(key, value)
    @JvmStatic fun paramsOf(key: String, value: String?) = bundleOf(key, value)

    /** One step of a data class hashCode: ([acc] + the field's hash, 0 for null) * [multiplier]. */
    @JvmStatic fun combineHash(field: Any?, acc: Int, multiplier: Int) = (acc + (field?.hashCode() ?: 0)) * multiplier
    @JvmStatic fun hashWith(field: Any?, acc: Int, multiplier: Int) = combineHash(field, acc, multiplier)
    @JvmStatic fun combineListHash(field: List<*>?, acc: Int, multiplier: Int) = combineHash(field, acc, multiplier)
    @JvmStatic fun hashInt(field: Int, acc: Int, multiplier: Int) = (acc + Integer.hashCode(field)) * multiplier
    @JvmStatic fun combineInt(field: Int, acc: Int, multiplier: Int) = hashInt(field, acc, multiplier)
    @JvmStatic fun mixHash(field: Int, acc: Int, multiplier: Int) = hashInt(field, acc, multiplier)

    /** Error and log text: [prefix] followed by a number (`"step_" + 2`, `"" + id`). */
    @JvmStatic fun suffix(prefix: String, number: Int) = prefix + number
    @JvmStatic fun formatIdKey(prefix: String, id: Int) = suffix(prefix, id)

    /** An error message that quotes the bad input: `Invalid format: "x"`. */
    @JvmStatic fun concat(head: String, value: String?, tail: Char) = head + value + tail
}
