/*
 * Click handler that sets a Compose visibility flag and logs an analytics event. Mode 0 hides the
 * popup and logs a service-selector close; any other mode shows it and logs a homepage
 * call-to-action click.
 */
package app.home

import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

internal class PopupToggleAction(
    private val analytics: HomeAnalytics,
    private val visible: MutableState<Boolean>,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        toggle()
    }

    private fun toggle() {
        when(mode) {
            0 -> {
                // Because visible is a MutableState, this write makes composables that read it
                // recompose.
                visible.value = false
                Firebase.analytics.logEvent("POPUP_SERVICE_SELECTOR_CLICK_CLOSE", Bundle())
            }
            else -> {
                visible.value = true
                Firebase.analytics.logEvent("HOMEPAGE_CLICK_BUTTON_CTA", Bundle())
            }
        }
    }
}
