@file:JvmName("ViewBindings")
package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** The child of [view] with [id], or null. */
fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
