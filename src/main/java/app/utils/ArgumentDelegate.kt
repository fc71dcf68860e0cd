package app.utils

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A fragment property read from its arguments under [key]; [default] when the key is absent. */
class ArgumentDelegate<T>(private val key: String, private val default: T) : ReadOnlyProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val args = thisRef.arguments ?: return default
        return if (args.containsKey(key)) args.get(key) as T else default
    }
}
