package app.popup

import androidx.fragment.app.Fragment

/**
 * A fragment without a view that stands for running work in the fragment manager; the error and
 * choice popups remove it when they are confirmed.
 */
open class TaskFragment : Fragment()
