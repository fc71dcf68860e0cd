/*
 * Wraps a fragment as a no-argument function whose result is chosen by index: the fragment itself,
 * its host activity, or its arguments bundle. Indexes 0 to 28 each map to one of these, and any
 * other index falls back to the fragment.
 */
package app.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

class FragmentLazyProvider(
    val index: Int,
    val fragment: Fragment,
) : Lambda<Any>(0), () -> Any {

    /**
     * Throws IllegalStateException through requireActivity when the fragment is not attached to an
     * activity.
     */
    fun requireHostActivity(): FragmentActivity {
        return fragment.requireActivity()
    }

    /**
     * Never returns null: a fragment created without arguments makes this throw, with the fragment
     * named in the message.
     */
    fun requireFragmentArguments(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }

    override fun invoke(): Any {
        return when (index) {
            0, 1, 2, 3, 4, 5 -> fragment

            6 -> requireHostActivity()

            7 -> requireHostActivity()

            8 -> requireHostActivity()

            9 -> requireFragmentArguments()

            10 -> fragment

            11 -> requireFragmentArguments()

            12 -> fragment

            13 -> fragment

            14 -> fragment

            15 -> requireHostActivity()

            16 -> requireFragmentArguments()

            17 -> fragment

            18 -> requireFragmentArguments()

            19 -> fragment

            20 -> requireHostActivity()

            21 -> requireHostActivity()

            22 -> requireHostActivity()

            23 -> requireHostActivity()

            24 -> requireHostActivity()

            25 -> fragment

            26 -> fragment

            27 -> requireHostActivity()

            28 -> requireHostActivity()

            else -> fragment
        }
    }
}
