package ixvelio.app.remove.screen.removebg

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.MotionEvent
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.core2.storeSaveCounter
import app.image.ops.ImageUtils
import app.popup.DailyLimitSheet
import app.popup.NetworkErrorType
import app.popup.SaveFinishDialogFragment
import app.util.dataStore
import backend.BackendStandIn
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveCounter
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import removebg.editor.actions.BackgroundChoice
import app.removebg.pipeline.RemoveBgController
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.settled
import ixvelio.app.remove.screen.home.HomeComposeActivity

/** Remove background on a picked photo, refine the cut-out with the brush, put a background under it, save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class RemoveBackgroundActivityTest {
    /**
     * The application is cast to IxveLioApplication and its startupWork is joined before any test
     * body runs. The cast throws if the runner supplies another application class.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    private lateinit var backend: BackendStandIn
    /**
     * Registered anew for each test, so every test starts with no saved files.
     */
    private lateinit var media: MediaFiles

    /** The gallery: each insert gets a file. */
    class MediaFiles : ContentProvider() {
        /**
         * Each uri returned by insert maps to its temp file. Tests read saved images from its
         * values, and single() on it checks that exactly one save happened.
         */
        val files = mutableMapOf<Uri, File>()
        override fun onCreate() = true
        /**
         * Names the new row by count plus one, so the first insert under a base uri returns
         * base/1. It creates an empty temp file that the app then fills through openFile.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, "${files.size + 1}").also { files[it] = File.createTempFile("media", ".img") }
        /**
         * getValue throws NoSuchElementException for any uri that insert never returned. The mode
         * string is parsed into file-descriptor flags, so write modes open the temp file for
         * writing.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.parseMode(mode))
        /**
         * update, query, delete and getType return fixed values and keep no state. delete does not
         * remove entries from files.
         */
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Before
    fun setUp() {
        // A new backend is started for each test with the app's api key and is stopped in
        // tearDown.
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
        // The authority "media" is where the screen's save inserts land, so media.files sees them.
        media = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        // No saves used today, so the daily limit does not block the save path unless a test calls
        // usedToday again.
        usedToday(0)
        // The picker's copy of the photo: a blue disc (radius 60 around 120, 100) on white, 240x200.
        photo { drawCircle(120f, 100f, 60f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }) }
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Writes a 240x200 PNG to the shared temp image file: a white fill first, then the draw
     * lambda. A test that calls it again overwrites setUp's disc and must do so before open.
     */
    private fun photo(draw: Canvas.() -> Unit) = ImageUtils.getTempImageFile().outputStream().use {
        Bitmap.createBitmap(240, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE); Canvas(this).draw() }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    /**
     * Inside settled, it clears IS_PREMIUM and stores a SaveCounter stamped with the current time,
     * with the given count as its sixth argument. The limit test passes 99.
     */
    private fun usedToday(saves: Int) = settled {
        app.dataStore.edit { it[IS_PREMIUM] = false }
        storeSaveCounter(SaveCounter(System.currentTimeMillis(), 0, 0, 0, 0, saves, 0, 0, 0, 0))
    }

    /**
     * Forty rounds each advance the main looper clock by 100 ms, so 4 s of looper time, and sleep
     * 25 ms, about 1 s of real time. The sleeps let background threads such as backend calls and
     * image work post their results.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25) }

    /**
     * visible() gives the views measured sizes, which brush needs to map photo pixels to view
     * pixels. settle() then lets the backend cut-out arrive.
     */
    private fun open() = Robolectric.buildActivity(RemoveBackgroundActivity::class.java).setup().visible().get().also { settle() }

    /** The editor's mask as it stands (initial mask plus strokes), at the photo's size. */
    private fun RemoveBackgroundActivity.mask(): Bitmap {
        // processPaths hands the bitmap to a callback, so the value is read only after settle. The
        // !! throws if no bitmap was delivered.
        var mask: Bitmap? = null
        binding.editorView.processPaths { mask = it as Bitmap? }
        settle()
        return mask!!
    }

    /** A short brush stroke through the photo's pixel ([x], [y]), the photo fitted in the editor. */
    private fun RemoveBackgroundActivity.brush(x: Int, y: Int) = brush(binding.editorView, x, y)

    private fun brush(view: ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView, x: Int, y: Int) {
        // Fit-centre mapping from photo to view. For a 720x800 view, scale = min(3, 4) = 3, the
        // vertical margin is (800 - 600) / 2 = 100, and photo pixel (120, 100) lands at view (360,
        // 400).
        val scale = minOf(view.width / 240f, view.height / 200f)
        val (vx, vy) = (view.width - 240 * scale) / 2 + x * scale to (view.height - 200 * scale) / 2 + y * scale
        val time = SystemClock.uptimeMillis()
        // The stroke goes down 30 view px left of the target, moves through it to 10 px right, and
        // lifts there, so it always crosses the target pixel. All four events share one timestamp.
        listOf(MotionEvent.ACTION_DOWN to -30f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_MOVE to 10f, MotionEvent.ACTION_UP to 10f)
            .forEach { (action, dx) -> view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, vx + dx, vy, 0)) }
        settle()
    }

    private fun alpha(bitmap: Bitmap, x: Int, y: Int) = Color.alpha(bitmap.getPixel(x, y))

    @Test
    fun removeBackgroundShowsTheDiscCutOutAndSavesItAsAPng() {
        val tool = open()
        val state = tool.viewModel.editorState.value
        // The backend stand-in's cut-out: the disc's box and label; the mask keeps the disc only.
        val box = state.box!!
        // The disc spans 120±60 by 100±60, so the box must sit within 2 px of left 60, top 40,
        // right 180, bottom 160.
        assertTrue("$box", listOf(box.left - 60, box.top - 40, box.right - 180, box.bottom - 160).all { it in -2..2 })
        assertEquals("blue object", state.label)
        val mask = tool.mask()
        assertEquals(255, alpha(mask, 120, 100))
        assertEquals(0, alpha(mask, 5, 5))
        // Renders the whole window to target/RemoveBackgroundActivity.png for viewing only.
        // Nothing asserts on it, and the relative path resolves against the working directory.
        val root = tool.window.decorView
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            .let { png -> File("target/RemoveBackgroundActivity.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        // Done saves through MediaFiles, so settle must run before the provider is read.
        tool.binding.doneButton.performClick()
        settle()
        val saved = BitmapFactory.decodeStream(media.files.values.single().readBytes().inputStream())
        assertEquals(0, alpha(saved, 5, 5))
        // The centre must come out exactly opaque blue, so the cut-out keeps the subject's colour
        // unchanged.
        assertEquals(Color.BLUE, saved.getPixel(120, 100))
        // The remove_background count goes from the 0 stored in setUp to 1 after this one save.
        assertEquals(1, runBlocking { (PrefsHelper.getSaveCounterData().first() as SaveCounter).getCounter("remove_background") })
        val popup = tool.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialogFragment>().single()
        // The popup's Share shares the saved image; its Home opens the home screen and closes the tool.
        while (shadowOf(app).nextStartedActivity != null) Unit
        popup.requireView().findViewById<android.view.View>(R.id.tvShare).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent whose stream is the very uri the save inserted into
        // MediaFiles.
        assertEquals(media.files.keys.single(), chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(android.content.Intent.EXTRA_STREAM))
        popup.requireView().findViewById<android.view.View>(R.id.btnHome).performClick()
        assertEquals(HomeComposeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(tool.isFinishing)
    }

    @Test
    fun eachBackgroundKindGoesUnderTheCutOut() = runBlocking {
        val tool = open()
        val vm = tool.viewModel
        // The colour tab: the brushed cut-out over white, and over black at the next tap.
        for (colour in listOf(Color.WHITE, Color.BLACK)) {
            // Selecting the colour tab a second time moves from white to black, so the loop checks
            // one colour per selection.
            tool.binding.backgroundTabs.getTabAt(1)!!.select()
            settle()
            assertTrue(tool.binding.previewImage.isShown)
            // The preview shows the background at the corner and keeps the blue subject at the
            // centre.
            assertEquals(colour, vm.preview.value!!.getPixel(5, 5))
            assertEquals(Color.BLUE, vm.preview.value!!.getPixel(120, 100))
        }
        // The saved PNG has the chosen background under the cut-out.
        tool.binding.doneButton.performClick()
        settle()
        // The save uses the last colour chosen, black.
        assertEquals(Color.BLACK, BitmapFactory.decodeStream(media.files.values.single().readBytes().inputStream()).getPixel(5, 5))
        // Builds the cut-out outside the UI, from maskedImage and the current mask. Then every
        // BackgroundChoice is composed directly through imageProcessor.
        val cutout = vm.imageProcessor.applyMask(vm.editorState.value.maskedImage!!, tool.mask())!!
        // A 60x50 solid-green image, smaller than the 240x200 photo; the corner check expects
        // green there as well.
        val green = File(app.cacheDir, "green.png").apply {
            outputStream().use { Bitmap.createBitmap(60, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The expected corner for each choice. None stays transparent and the hex colour gives
        // red. Blur of the all-white photo stays white, and the photo background gives green.
        val corners = mapOf(
            BackgroundChoice.None to Color.TRANSPARENT,
            BackgroundChoice.Color("#FF0000") to Color.RED,
            BackgroundChoice.Blur(50f) to Color.WHITE,
            BackgroundChoice.Photo(green.path) to Color.GREEN,
        )
        for ((choice, corner) in corners) {
            val composed = vm.imageProcessor.compose(cutout, choice)!!
            // The choice's text in the message names which background failed.
            assertEquals("$choice", corner, composed.getPixel(5, 5))
            assertEquals("$choice", Color.BLUE, composed.getPixel(120, 100))
        }
    }

    @Test
    fun eraseAndRestoreChangeTheMaskWhereBrushedAndUndoPutsItBack() {
        val tool = open()
        // The erase tool is selected when the screen opens, so this stroke clears the disc's
        // centre.
        tool.brush(120, 100) // erase, the first tab
        assertEquals(0, alpha(tool.mask(), 120, 100))
        tool.binding.undoButton.performClick()
        // Undo removes the stroke and the centre is opaque again.
        assertEquals(255, alpha(tool.mask(), 120, 100))

        // (20, 100) lies 100 px from the disc centre, outside its 60 px radius, so it starts
        // transparent.
        assertEquals(0, alpha(tool.mask(), 20, 100))
        // Tool tab 1 is restore, so brushing there makes background pixels opaque.
        tool.binding.toolTabs.getTabAt(1)!!.select()
        tool.brush(20, 100)
        assertEquals(255, alpha(tool.mask(), 20, 100))
    }

    @Test
    fun aSaveAtTheDailyLimitOpensTheLimitSheetAndSavesNothing() {
        // A count of 99 saves today, with premium cleared, puts the user at the daily limit before
        // the screen opens.
        usedToday(99)
        val tool = open()
        tool.binding.doneButton.performClick()
        settle()
        assertTrue(tool.supportFragmentManager.fragments.any { it is DailyLimitSheet })
        // The limit sheet stops the save before anything is inserted.
        assertTrue(media.files.isEmpty())
    }

    @Test
    fun aDiscOverSkyAndGrassIsCutOutOfBothBackgrounds() {
        // Replaces the disc photo: sky over the top half, grass from row 100 down, and a red disc
        // of radius 40 at the centre. The mask must reject both backgrounds.
        photo {
            drawColor(Color.rgb(110, 170, 235))
            drawRect(0f, 100f, 240f, 200f, Paint().apply { color = Color.rgb(70, 150, 60) })
            drawCircle(120f, 100f, 40f, Paint().apply { color = Color.RED })
        }
        val mask = open().mask()
        assertEquals(255, alpha(mask, 120, 100))
        assertEquals(0, alpha(mask, 5, 5))
        assertEquals(0, alpha(mask, 5, 195))
    }

    @Test
    fun aPhotoWithNoSubjectShowsTheErrorAndNoCutOut() {
        // An all-white photo gives the cut-out nothing to find: no mask is set and the error
        // dialog shows the API type.
        photo { }
        val tool = open()
        assertNull(tool.viewModel.editorState.value.maskBitmap)
        assertEquals(NetworkErrorType.API, tool.networkDialog!!.errorType)
    }

    @Test
    fun editBackgroundPutsTheCutOutOverABackendPhotoAndSavesIt() {
        val tool = open()
        // Background tab 4 opens the EditBackgroundFragment.
        tool.binding.backgroundTabs.getTabAt(4)!!.select() // Edit background
        settle()
        val screen = tool.supportFragmentManager.fragments.filterIsInstance<EditBackgroundFragment>().single()
        val view = screen.requireView()
        view.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select() // Photo
        settle()
        // The photo tab: the upload item, then the stand-in's backgrounds (beach, stripes, sunset), each after a spacer.
        val list = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvBackground)!!
        // Positions run upload 0, spacer 1, beach 2, spacer 3, stripes 4, spacer 5, sunset 6, so
        // this click picks sunset.
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        settle()
        // Undo goes back to the first colour, redo to the photo.
        view.findViewById<android.view.View>(R.id.undo).performClick()
        // Undo returns to the first colour, white. Redo restores the sunset photo.
        assertEquals("#FFFFFF", screen.viewModel.uiStateFlow.value.selectedTextureColor)
        view.findViewById<android.view.View>(R.id.redo).performClick()
        settle()
        // A drag of a quarter of the frame's width moves the cut-out 60 px right in the output.
        val pad = view.findViewById<ixvelio.app.remove.customview.layer.SnapPadView>(R.id.vSnapPad)!!
        val (x, y, time) = Triple(pad.width / 2f, pad.height / 2f, SystemClock.uptimeMillis())
        // The drag is a quarter of the frame's width. In the 240 px output that is 60 px, so the
        // disc's span of 60..180 becomes 120..240. Pixel 70 leaves the disc and pixel 175 stays
        // blue.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to pad.frame().width() / 4, MotionEvent.ACTION_UP to pad.frame().width() / 4)
            .forEach { (action, dx) -> pad.objectLayerView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x + dx, y, 0)) }
        view.findViewById<android.view.View>(R.id.save).performClick()
        settle()
        val saved = BitmapFactory.decodeStream(media.files.values.single().readBytes().inputStream())
        assertEquals(240, saved.width)
        assertTrue(saved.getPixel(70, 100) != Color.BLUE)
        // The top corner must show sunset's warm top: strong red with little blue.
        assertTrue(Color.red(saved.getPixel(5, 5)) > 200 && Color.blue(saved.getPixel(5, 5)) < 120) // sunset's top
        assertEquals(Color.BLUE, saved.getPixel(175, 100))
        // Back removes the EditBackgroundFragment from the manager.
        view.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(tool.supportFragmentManager.fragments.none { it is EditBackgroundFragment })
    }

    @Test
    fun theEditorsResetActionTakesAnEraseStrokeBackToTheCutOut() {
        val tool = open()
        tool.brush(120, 100)
        assertEquals(0, alpha(tool.mask(), 120, 100))
        // The handler is called with null, as the action comment says. The mask returns to the
        // backend's cut-out, so the erased centre is opaque and the corner transparent again.
        removebg.editor.actions.RemoveBackgroundClickHandler(tool.editor, 5)(null) // reset
        settle()
        assertEquals(255, alpha(tool.mask(), 120, 100))
        assertEquals(0, alpha(tool.mask(), 5, 5))
    }

    @Test
    fun thePipelineWritesTheCutOutCroppedToTheDisc() {
        val tool = open()
        // ViewModelProvider(tool) returns the controller instance the activity already holds, so
        // its removedImageData is the pipeline's output.
        val data = androidx.lifecycle.ViewModelProvider(tool)[RemoveBgController::class.java].removedImageData.value!!
        val crop = BitmapFactory.decodeFile(data.objectMaskUri.path)
        // The crop must match the disc's 120 px diameter within 2 px, with blue at its own centre
        // (60, 60).
        assertTrue("${crop.width}x${crop.height}", crop.width in 118..122 && crop.height in 118..122)
        assertEquals(Color.BLUE, crop.getPixel(60, 60))
        // The full-size object image is transparent at its corner, outside the disc.
        assertEquals(0, alpha(BitmapFactory.decodeFile(data.objecturi.path), 1, 1))
    }

    @Test
    fun theRefineTabHandsTheCutOutToTheMelvoVanEditorWhoseEraseComesBack() {
        val tool = open()
        // Tool tab 2 starts the MelvoVan editor for a result. The test then builds that editor
        // itself from the started intent.
        tool.binding.toolTabs.getTabAt(2)!!.select() // Refine
        settle()
        val started = shadowOf(tool).nextStartedActivityForResult
        val melvo = Robolectric.buildActivity(MelvoVanRemoveBackgroundMainEditorActivity::class.java, started.intent).setup().visible().get()
        settle()
        // Erases the centre in the MelvoVan editor with the same fit-centre stroke.
        brush(melvo.binding.editorView, 120, 100)
        melvo.binding.doneButton.performClick()
        settle()
        val result = shadowOf(melvo).resultIntent
        val mask = BitmapFactory.decodeFile(result.getParcelableExtra<RemovedImageData>("data")!!.maskUri.path)
        assertEquals(0, alpha(mask, 120, 100))
        // (120, 150) lies 50 px below the centre, inside the 60 px radius and clear of the stroke,
        // so it stays opaque.
        assertEquals(255, alpha(mask, 120, 150))
        // Feeds the editor's result back as RESULT_OK. The tool's mask must take the erase and
        // keep the rest of the disc.
        shadowOf(tool).receiveResult(started.intent, android.app.Activity.RESULT_OK, result)
        settle()
        assertEquals(0, alpha(tool.mask(), 120, 100))
        assertEquals(255, alpha(tool.mask(), 120, 150))
    }
}
