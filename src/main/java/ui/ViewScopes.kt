package ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import viewscope.getOrCreateViewScope

/** The view's own coroutine scope (viewscope's extension), called with the view as argument. */
fun getOrCreateViewScope(view: View): CoroutineScope = view.getOrCreateViewScope()
