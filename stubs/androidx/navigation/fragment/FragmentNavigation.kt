/*
 * Stand-in for the two extension functions of androidx.navigation:navigation-fragment that the app
 * calls (the artifact is not served here; navigation-runtime and navigation-common 2.9.0 are).
 * navArgs() is the library's own: the fragment's arguments read through NavArgsLazy.
 * findNavController() gives the NavController set on the fragment's view or an ancestor
 * (Navigation.setViewNavController), as the library does when no NavHostFragment holds the fragment.
 */
@file:JvmName("FragmentKt")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import androidx.navigation.Navigation

inline fun <reified Args : NavArgs> Fragment.navArgs(): NavArgsLazy<Args> = NavArgsLazy(Args::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}

fun Fragment.findNavController(): NavController = Navigation.findNavController(requireView())
