/*
 * Builds the error popup the same way the base tool screen does for an ErrorStateDialog, and
 * drives it inside a bare FragmentActivity. show wires three things: a retry action that dismisses
 * the dialog and records the state, a cancel action, and an onDismiss counter. It then idles the
 * main looper so the dialog is showing before any assertion. The network test checks the title,
 * the fallback message and the button text, then shows that retry records the state once and that
 * cancel closes without retrying. The server outage test passes R.string.empty as the negative
 * label and finds that button gone.
 */
package app.popup

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.fragment.ErrorCancelAction
import app.fragment.ErrorRetryAction
import errors.ErrorReason
import errors.ErrorStateDialog
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class ErrorPopupTest {
    /**
     * A bare FragmentActivity hosts the popup, so no app screen logic runs.
     */
    private val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val retried = mutableListOf<ErrorStateDialog>()
    /**
     * Counts onDismiss calls across both popups a test shows.
     */
    private var closed = 0

    // The popup as BaseToolActivity.showErrorDialog builds it for a state's error type.
    private fun show(state: ErrorStateDialog, positiveRes: Int, negativeRes: Int) = PopupDialogFragment().apply {
        setTitle(screen.getString(R.string.popup_error_no_connection_title))
        // A null message falls back to the no-connection body, which the network test relies on.
        message = state.message ?: screen.getString(R.string.popup_error_no_connection_body)
        onPositiveClick = ErrorRetryAction(screen, positiveRes, state.errorType) { dialog: Dialog -> dialog.dismiss(); retried += state }
        onNegativeClick = ErrorCancelAction(screen, negativeRes)
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        isCancelable = false
        iconRes = R.drawable.ic_connection_lost
        onDismiss = { closed++ }
        show(screen.supportFragmentManager, null)
        // Idles the main looper so the fragment transaction commits and the dialog exists before
        // requireDialog is called.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Finds any view in the popup's dialog by id, typed as TextView; used for labels and buttons
     * alike.
     */
    private fun PopupDialogFragment.button(id: Int) = requireDialog().findViewById<TextView>(id)

    @Test
    fun networkErrorPopupShowsAndRunsItsRetryAndCancel() {
        val state = ErrorStateDialog(ErrorReason.NETWORK, null)
        val popup = show(state, R.string.common_retry, R.string.common_ok)
        assertTrue(popup.requireDialog().isShowing)
        val res = popup.requireContext()
        assertEquals(res.getString(R.string.popup_error_no_connection_title), popup.button(R.id.tv_title).text.toString())
        assertEquals(res.getString(R.string.popup_error_no_connection_body), popup.button(R.id.tv_message).text.toString())
        assertEquals(res.getString(R.string.common_retry), popup.button(R.id.btn_positive).text.toString())

        popup.button(R.id.btn_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(state), retried)
        assertEquals(1, closed)

        val again = show(state, R.string.common_retry, R.string.common_ok)
        // Compared with literal text, so this depends on the default English resources Robolectric
        // loads.
        assertEquals("OK", again.button(R.id.btn_negative).text.toString())
        again.button(R.id.btn_negative).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(again.isAdded)
        // retried is unchanged, so the cancel path did not run the retry callback.
        assertEquals(listOf(state), retried)
        assertEquals(2, closed)
    }

    @Test
    fun serverOutagePopupOffersOnlyOkWhichClosesWithoutRetry() {
        val popup = show(ErrorStateDialog(ErrorReason.SERVER_OUTAGE, "Busy"), R.string.common_ok, R.string.empty)
        assertEquals(View.GONE, popup.button(R.id.btn_negative).visibility)
        popup.button(R.id.btn_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(retried.isEmpty())
        // On this popup the positive button is OK: it closes the popup once and records no retry.
        assertEquals(1, closed)
    }
}
