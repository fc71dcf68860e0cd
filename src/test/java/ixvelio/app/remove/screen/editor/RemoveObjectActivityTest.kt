/*
 * Tests RemoveObjectActivity and RemoveObjectViewModel against BackendStandIn on port 8765, using
 * photos drawn with known shapes so masks and erased pixels can be checked by coordinate. Each
 * test writes the picked photo, starts the backend, builds the activity and waits on imageState
 * through states such as Ready, Done, Completed and Idle. setUp makes every test begin as an
 * unpaid user with super erase off and a media provider for saves. The daily-limit test also
 * stores a save counter, and the error test drives the view model alone against no server, an HTTP
 * 503 server and a backend with a different key.
 */
package ixvelio.app.remove.screen.editor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.core2.storeSaveCounter
import app.image.ops.ImageUtils
import app.image.ops.ImageUtilsTest.MediaFiles
import app.popup.DailyLimitSheet
import app.removeobject.RemoveObjectViewModel
import app.removeobject.model.DetectedObject
import app.removeobject.state.ScreenState
import app.ui.SpotlightMode
import app.util.dataStore
import backend.BackendStandIn
import com.google.android.gms.ads.rewarded.RewardedAd
import com.sun.net.httpserver.HttpServer
import errors.ErrorReason
import ixvelio.app.remove.AppLauncher
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveCounter
import ixvelio.app.remove.screen.editor.onboarding.SuperEraseOnboardingActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.settled
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import state.ApiError

/** Remove object, wire and text: scan, erase, undo/redo, save, super erase and the error codes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectActivityTest {
    /**
     * Blocks until the application's startup job has finished, so the Koin graph and preferences
     * are ready before any activity is built.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    /**
     * Nullable so tearDown stops only a backend a test actually started; the error test starts one
     * only after its first two scans.
     */
    private var backend: BackendStandIn? = null

    @Before
    fun setUp() {
        // Gives gallery saves a content provider under the media authority.
        Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        // Resets both flags before each test, so an earlier test's premium or super erase setting
        // cannot carry over.
        settled { app.dataStore.edit { it[IS_PREMIUM] = false; it[PrefsHelper.SUPER_ERASE_ENABLED] = false } }
    }

    @After
    fun tearDown() {
        backend?.stop()
    }

    private fun startBackend() {
        // Uses the app's own api_key, so requests are accepted; the error test swaps the key to
        // get a refusal.
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
    }

    /** The photo the picker leaves: grey, with [draw] on it. */
    private fun photo(draw: (Canvas, Paint) -> Unit) {
        // Color.GRAY has 136 in each channel, which isGrey accepts because |136 − 128| = 8 < 12.
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        draw(Canvas(bitmap), Paint())
        // The temp image file is where the screen reads the picked photo from.
        ImageUtils.getTempImageFile().outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Red over 70..130 on both axes, so (100,100) is red and (20,20) stays grey.
     */
    private fun redSquare() = photo { c, p -> p.color = Color.RED; c.drawRect(70f, 70f, 130f, 130f, p) }

    /**
     * Idles the main looper up to 300 times, 20 ms apart (about six seconds). Unlike the other
     * files' waits, a timeout throws AssertionError carrying describe()'s result, which is null by
     * default.
     */
    private fun waitFor(describe: () -> Any? = { null }, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: ${describe()}")
    }

    /**
     * The tab extra is always auto_ai; SERVICE is added only when given, otherwise the activity
     * picks its own service. setup takes the activity through create, start and resume.
     */
    private fun start(service: String? = null): RemoveObjectActivity {
        val intent = Intent(app, RemoveObjectActivity::class.java).putExtra("tab", "auto_ai")
        service?.let { intent.putExtra("SERVICE", it) }
        return Robolectric.buildActivity(RemoveObjectActivity::class.java, intent).setup().get()
    }

    private fun RemoveObjectActivity.state() = viewModel.imageState.value

    /**
     * Each channel must be within 11 of 128. Erased areas near mid grey pass, while red (255,0,0)
     * fails on every channel.
     */
    private fun isGrey(c: Int) = Math.abs(Color.red(c) - 128) < 12 && Math.abs(Color.green(c) - 128) < 12 && Math.abs(Color.blue(c) - 128) < 12

    @Test
    fun scanningFindsTheRedSquareAndErasingItLeavesGreyThenSaves() {
        redSquare()
        startBackend()
        val activity = start()
        // Ready means the scan has returned its detected objects.
        waitFor { activity.state() == ScreenState.Ready }
        val found = activity.viewModel.uiState.value.detectedObjects.orEmpty().filterIsInstance<DetectedObject>()
        assertEquals(1, found.size)
        // The mask comes as base64 PNG; flag 0 is Base64.DEFAULT. It must be white inside the
        // square and black outside it.
        val png = android.util.Base64.decode(found[0].maskImageBase64, 0)
        val mask = BitmapFactory.decodeByteArray(png, 0, png.size)
        assertEquals(Color.WHITE, mask.getPixel(100, 100))
        assertEquals(Color.BLACK, mask.getPixel(20, 20))

        activity.binding.btnRemove.performClick()
        // Checked right after the click, before any idle, so the save button is hidden while the
        // erase runs.
        assertFalse(activity.binding.btnSave.isShown) // save waits for the erase: it saves its result
        waitFor { activity.state() == ScreenState.Done && activity.binding.btnSave.isShown }
        // bitmapFlow holds the edited image. The centre, red before, must now be grey like the
        // untouched corner.
        val result = activity.viewModel.bitmapFlow.value!!
        assertTrue(isGrey(result.getPixel(100, 100)))
        assertTrue(isGrey(result.getPixel(20, 20)))

        activity.binding.btnSave.performClick()
        waitFor { activity.state() == ScreenState.Completed }
        assertNotNull(activity.savedImageDialog) // the saved image popup
    }

    @Test
    fun atTheDailyLimitTheSheetOpensThePlansAndAnAdWatchedToTheEndGivesTheSavesBack() {
        redSquare()
        startBackend()
        // Stored before the activity starts, so the first save already meets the daily limit and
        // opens DailyLimitSheet instead of saving.
        settled { storeSaveCounter(SaveCounter(System.currentTimeMillis(), 3, 0, 0, 0, 0, 0, 0, 0, 1, 2)) } // the editor's and the layer editor's too
        val activity = start()
        waitFor { activity.state() == ScreenState.Ready }
        activity.binding.btnRemove.performClick()
        waitFor { activity.state() == ScreenState.Done && activity.binding.btnSave.isShown }
        // Each save tap at the limit opens a fresh sheet. This waits until its view exists, then
        // clicks the given button in it.
        fun tapOnTheLimitSheet(button: Int) {
            activity.binding.btnSave.performClick()
            val sheet = { activity.supportFragmentManager.fragments.filterIsInstance<DailyLimitSheet>().singleOrNull() }
            waitFor { sheet()?.view != null }
            sheet()!!.requireView().findViewById<View>(button).performClick()
        }

        tapOnTheLimitSheet(R.id.remove_limit)
        val plans = shadowOf(app).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, plans.component?.className)
        // The plans screen is told which service sent the user there.
        assertEquals(RemoveObjectActivity.SERVICE_OBJECT, plans.getStringExtra("source"))
        assertNull(activity.savedImageDialog)

        // The next rewarded ad to load is the test's WatchedAd, so watch_ads completes without a
        // real ad.
        RewardedAd.setNextLoadedAd(AppLauncher.WatchedAd()) // the test's own ad, watched to the end, then closed
        tapOnTheLimitSheet(R.id.watch_ads)
        // The reward clears the limit for SERVICE_OBJECT, so the next save goes through.
        waitFor { !activity.viewModel.isLimitReached(RemoveObjectActivity.SERVICE_OBJECT) }
        val counter = runBlocking { PrefsHelper.getSaveCounterData().first() as SaveCounter }
        assertEquals(1 to 2, counter.editor to counter.melvoVan) // only remove object's saves come back
        activity.binding.btnSave.performClick()
        waitFor { activity.state() == ScreenState.Completed }
        assertNotNull(activity.savedImageDialog)
    }

    @Test
    fun removeErasesOnlyTheObjectsSelectedInTheAutoAiPanel() {
        // two squares, both suggested: the panel lists them selected; a tap on the red one drops it
        photo { c, p ->
            p.color = Color.RED; c.drawRect(20f, 20f, 70f, 70f, p)
            p.color = Color.BLUE; c.drawRect(120f, 120f, 170f, 170f, p)
        }
        startBackend()
        val activity = start()
        val rows = activity.binding.autoAiToolView.findViewById<RecyclerView>(R.id.rcv_objects)
        // Waits for both rows to be laid out, so findViewHolderForAdapterPosition below finds a
        // holder.
        waitFor { activity.state() == ScreenState.Ready && rows.childCount == 2 }
        val adapter = activity.binding.autoAiToolView.adapter
        assertEquals(2, adapter.selectedMaskIds.size)
        // Both squares share one range on each axis, so box[0] under 100 picks the red one
        // whichever coordinate it holds.
        val red = adapter.objects.indexOfFirst { (it as DetectedObject).box[0] < 100f }
        // Tapping a selected row deselects it, leaving only the blue square to erase.
        rows.findViewHolderForAdapterPosition(red)!!.itemView.findViewById<View>(R.id.root_item).performClick()
        assertEquals(1, adapter.selectedMaskIds.size)

        activity.binding.btnRemove.performClick()
        waitFor { activity.state() == ScreenState.Done }
        val result = activity.viewModel.bitmapFlow.value!!
        // Red is untouched because it was deselected; blue's centre is now grey.
        assertEquals(Color.RED, result.getPixel(45, 45))
        assertTrue(isGrey(result.getPixel(145, 145)))
        // the erased square shows as removed in the panel and nothing stays selected
        waitFor { adapter.objects.count { (it as DetectedObject).isRemoved } == 1 }
        assertTrue((adapter.objects.single { (it as DetectedObject).isRemoved } as DetectedObject).box[0] > 100f)
        assertTrue(adapter.selectedMaskIds.isEmpty())
    }

    @Test
    fun thePanelSelectsAllOrNoneAndItsWireTabShowsWhenNoWireIsFound() {
        redSquare()
        startBackend()
        val activity = start()
        val panel = activity.binding.autoAiToolView
        val selectAll = panel.findViewById<android.widget.TextView>(R.id.select_all)
        // Waits until the single red square is the one selected entry.
        waitFor { activity.state() == ScreenState.Ready && panel.adapter.selectedMaskIds.size == 1 }
        // everything selected: the button unselects all, then selects all again
        assertEquals(app.getString(R.string.common_unselect_all), selectAll.text)
        selectAll.performClick()
        assertTrue(panel.adapter.selectedMaskIds.isEmpty())
        assertEquals(app.getString(R.string.common_select_all), selectAll.text)
        selectAll.performClick()
        assertEquals(1, panel.adapter.selectedMaskIds.size)

        // the wire tab scans for wires; none on this photo: the tab shows its empty message
        panel.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        // Selecting the tab switches the activity's service to wire before the scan ends.
        assertEquals(RemoveObjectActivity.SERVICE_WIRE, activity.service)
        // Idle with an empty wire result means the scan found nothing to remove.
        waitFor { activity.state() == ScreenState.Idle }
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.v_no_objects).visibility)
        assertEquals(app.getString(R.string.remove_wire_no_object_found),
            panel.findViewById<android.widget.TextView>(R.id.empty_message).text)
    }

    @Test
    fun undoAndRedoStepThroughTheEraseHistory() {
        redSquare()
        startBackend()
        val activity = start()
        waitFor { activity.state() == ScreenState.Ready }
        activity.binding.btnRemove.performClick()
        waitFor { activity.state() == ScreenState.Done }

        activity.binding.btnUndo.performClick()
        // Undo brings the red square back and leaves no erase in the history; the state name is
        // Finished.
        waitFor { activity.state() == ScreenState.Finished && activity.viewModel.bitmapFlow.value?.getPixel(100, 100) == Color.RED }
        assertFalse(activity.viewModel.selectionHistory.hasTasks())

        activity.binding.btnRedo.performClick()
        // Redo erases it again, leaving the state Undone and one task back in the history.
        waitFor { activity.state() == ScreenState.Undone && isGrey(activity.viewModel.bitmapFlow.value!!.getPixel(100, 100)) }
        assertTrue(activity.viewModel.selectionHistory.hasTasks())
    }

    @Test
    fun wireAndTextScansGiveTheirMasks() {
        // a wire across the photo and a short thin letter-like stroke
        photo { c, p ->
            p.color = Color.BLACK; p.strokeWidth = 2f
            // A full-width horizontal wire at y = 40.
            c.drawLine(0f, 40f, 200f, 40f, p)
            // A T shape, a vertical stroke at x = 100 from y 120 to 150 with a crossbar at y =
            // 120, so (100,135) lies on the letter and not the wire.
            c.drawLine(100f, 120f, 100f, 150f, p); c.drawLine(90f, 120f, 110f, 120f, p)
        }
        startBackend()
        val wire = start(RemoveObjectActivity.SERVICE_WIRE)
        waitFor { wire.state() == ScreenState.Detected }
        // The wire mask is a URL, fetched from the backend and decoded. It must be white on the
        // wire and black on the letter.
        val wireMask = BitmapFactory.decodeStream(URL(wire.viewModel.uiState.value.wireMask).openStream())
        assertEquals(Color.WHITE, wireMask.getPixel(150, 40))
        assertEquals(Color.BLACK, wireMask.getPixel(100, 135))

        // A second activity on the same backend; the text mask must be the wire mask's mirror at
        // the same two points.
        val text = start(RemoveObjectActivity.SERVICE_TEXT)
        waitFor { text.state() == ScreenState.Detected }
        val textMask = BitmapFactory.decodeStream(URL(text.viewModel.uiState.value.textMask).openStream())
        assertEquals(Color.WHITE, textMask.getPixel(100, 135))
        assertEquals(Color.BLACK, textMask.getPixel(150, 40))
    }

    @Test
    fun superEraseIsSentOnlyForAPaidUser() {
        redSquare()
        startBackend()
        // Super erase is switched on in the data store, but the user is still unpaid.
        settled { app.dataStore.edit { it[PrefsHelper.SUPER_ERASE_ENABLED] = true } }
        val unpaid = start()
        waitFor { unpaid.state() == ScreenState.Ready }
        unpaid.binding.btnRemove.performClick()
        waitFor { unpaid.state() == ScreenState.Done }
        // The backend records the super-erase flag of the last remove request; for an unpaid user
        // it is false even though the setting is on.
        assertEquals(false, backend!!.removeObject.lastSuperErase)
        // the switch shows the onboarding instead of switching on
        unpaid.binding.superErase.performClick()
        assertEquals(SuperEraseOnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The switch is left off because the onboarding opened instead.
        assertFalse(unpaid.binding.superErase.isChecked)

        val paid = start()
        waitFor { paid.state() == ScreenState.Ready }
        // premium set after the screen's own purchase check (the billing stand-in answers unpaid)
        settled { app.dataStore.edit { it[IS_PREMIUM] = true } }
        // Waits for the view model to read the premium flag before the erase, so the request
        // carries super erase.
        waitFor { paid.viewModel.uiState.value.isProUser }
        paid.binding.btnRemove.performClick()
        waitFor { paid.state() == ScreenState.Done }
        assertEquals(true, backend!!.removeObject.lastSuperErase)
    }

    @Test
    fun aFailedScanShowsTheErrorItsCodeMapsTo() {
        redSquare()
        // The view model is taken straight from Koin, with no activity, so its scan and effects
        // can be driven directly.
        val vm = org.koin.core.context.GlobalContext.get().get<RemoveObjectViewModel>()
        val errors = mutableListOf<Any>()
        // Every effect the view model emits is collected into errors, in order.
        vm.viewModelScope.launch { vm.effectFlow.collect { errors += it } }
        // Starts a scan and waits until at least one error effect has arrived.
        fun scan() { vm.startScan(); waitFor { errors.isNotEmpty() } }

        scan() // nothing listens on the backend's port: no connection (1600)
        // removeAt(0) consumes this error, so the next scan's check sees only its own.
        assertEquals(ErrorReason.NETWORK, (errors.removeAt(0) as ApiError).errorType)

        // An HTTP server on the same loopback port that answers every path with 503 and no body
        // (length -1).
        val outage = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0)
        outage.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        outage.start()
        try {
            scan() // a 5xx answer (1500)
            assertEquals(ErrorReason.SERVER_OUTAGE, (errors.removeAt(0) as ApiError).errorType)
        } finally {
            // Stopped with no delay so the port is free for BackendStandIn below.
            outage.stop(0)
        }

        // Started with a literal key in place of the app's api_key resource.
        backend = BackendStandIn.start(8765, "d3Jvbmcta2V5LW5vdC10aGUtYXBwcw==")
        scan() // the backend refuses the request (1400)
        assertEquals(ErrorReason.API, (errors.removeAt(0) as ApiError).errorType)
        // After the refused scan the view model falls back to Idle.
        assertEquals(ScreenState.Idle, vm.imageState.value)
    }

    @Test
    fun theTutorialShowsAutoAiOnceThenTheBrushOnceThenNoMore() {
        redSquare()
        startBackend()
        // First visit: the overlay shows its auto AI step with the brush step hidden.
        val first = start().tutorialBinding!!
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(first.root, first.tutorialDetectAI, first.tutorialBrush).map { it.visibility })
        first.btnTutorialAction.performClick()
        assertEquals(View.GONE, first.root.visibility)
        // Second visit: the overlay shows its brush step.
        val second = start()
        assertEquals(View.VISIBLE, second.tutorialBinding!!.tutorialBrush.visibility)
        second.tutorialBinding!!.tutorialBrush.performClick()
        // Tapping the brush step switches to manual mode and hides the auto AI panel.
        assertEquals(SpotlightMode.MANUAL, second.binding.modeSwitch.mode)
        assertEquals(View.GONE, second.binding.autoAiToolView.visibility)
        // Third visit: no overlay binding is created at all.
        assertNull(start().tutorialBinding)
    }
}
