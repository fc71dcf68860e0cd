package gesture

import android.view.GestureDetector

/** The one-finger gesture listener TransformTouchListener hands its GestureDetector (taps, flings); it reacts to none by itself. */
open class QualifierHolder : GestureDetector.SimpleOnGestureListener()
