package arguments

import androidx.fragment.app.Fragment
import app.editor.util.newDefaultParam
import kotlin.properties.ReadWriteProperty

/**
 * A fragment property kept in its arguments under [key], reading [default] while nothing is
 * stored: the class form of app.editor.util.newDefaultParam, which does the work.
 */
class ArgumentProperty<T>(key: String, default: T) : ReadWriteProperty<Fragment, T> by newDefaultParam(default, key)
