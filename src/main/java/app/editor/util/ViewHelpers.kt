package app.editor.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Runs [action] once, after the next layout pass of [view], then removes the listener. */
fun addLayoutListener(view: View, action: () -> Unit) {
    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

/** One turn a second around the view's centre, repeated until the view stops it. */
fun createSpinAnimation(): Animation =
    RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 1000L
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
    }

/**
 * A fragment property kept in its arguments under [key] (the property's name when null), so it
 * survives recreation; reads [default] while nothing is stored.
 */
fun <T> newDefaultParam(default: T, key: String?): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            val args = thisRef.arguments ?: return default
            val name = key ?: property.name
            return if (args.containsKey(name)) args.get(name) as T else default
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            val args = thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }
            args.putAll(bundleOf((key ?: property.name) to value))
        }
    }

/** A short tap-like vibration, as the saved-image popup opens; silent without a vibrator. */
fun vibrate(context: Context) {
    @Suppress("DEPRECATION")
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (!vibrator.hasVibrator()) return
    if (Build.VERSION.SDK_INT >= 26) {
        vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(50L)
    }
}
