/*
 * Builds Handlers whose messages skip synchronization barriers where the platform allows, picking
 * the route by SDK level. On API 28 and above it calls Handler.createAsync through reflection.
 * Below that it uses the hidden constructor that takes an async flag, and falls back to a plain
 * Handler. init tries this once for the main looper, inside runCatching.
 */
package app.looper

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {
    const val NO_FLAGS = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Wrap an asynchronous main-looper handler; any failure is swallowed
        runCatching {
            createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        }.getOrNull()
    }

    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )

                // Passes a null callback and true as the async flag. Reflection errors other than
                // a missing constructor propagate to the caller.
                constructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
