/*
 * Opens EditorActivity under Robolectric with native graphics on a 300x400 mid-grey picked photo,
 * and drives its tools through their real views: filter and adjust cells, crop items, the text
 * dialog, sticker pages, undo, back and the save button. setUp registers a MediaFiles provider
 * under the media authority so that saves land in media.files, resets premium and the save
 * counter, and writes the photo. tearDown destroys every editor kept in opened and turns premium
 * off. Saved images and previews are judged by the red value of their centre pixel, where a +0.2
 * brightness lifts 128 by about 51.
 */
package ixvelio.app.remove.screen.photoeditor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import app.core2.IS_PREMIUM
import app.core2.storeSaveCounter
import app.image.ops.ImageUtils
import app.image.ops.ImageUtilsTest.MediaFiles
import app.popup.ConfirmDialogFragment
import app.popup.DailyLimitSheet
import app.popup.SelectTierSheet
import app.util.dataStore
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import ixvelio.app.remove.data.SaveCounter
import ixvelio.app.remove.screen.photoeditor.crop.CropItem
import ixvelio.app.remove.screen.photoeditor.crop.CustomCropItem
import ixvelio.app.remove.screen.photoeditor.crop.Ratio45CropItem
import ixvelio.app.remove.screen.photoeditor.crop.Ratio916CropItem
import ixvelio.app.remove.screen.photoeditor.crop.SquareCropItem
import ixvelio.app.remove.screen.photoeditor.navigation.EditorTool
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import saving.SaveButtonView
import android.widget.EditText
import app.sticker.view.TextStickerView
import com.google.android.material.slider.Slider
import ixvelio.app.remove.screen.photoeditor.text.input.TextInputDialogFragment
import ixvelio.app.remove.settled
import saving.SaveState
import backend.BackendStandIn
import androidx.fragment.app.FragmentManager
import ixvelio.app.remove.screen.photoeditor.stickers.pager.StickerPagerFragment

/** The photo editor on a picked photo: filters, crop ratios, text, undo, back and the gated save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class EditorActivityTest {
    /**
     * Joins the application's startupWork before setUp writes DataStore or preferences.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }
    /**
     * Set in setUp before every test; each image the editor saves appears in its files map.
     */
    private lateinit var media: MediaFiles

    @Before
    fun setUp() {
        // Registered under the media authority, so the editor's MediaStore writes reach this
        // provider.
        media = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        // Every test starts unpaid; tests that need a direct save turn premium on themselves.
        setPremium(false)
        // A counter stamped with the current time and all counts zero. The limit test later stores
        // one with 99 in its last field, which gives the LIMIT state.
        settled { storeSaveCounter(SaveCounter(System.currentTimeMillis(), 0, 0, 0, 0, 0, 0, 0, 0, 0)) }
        // The picker's copy of the picked photo: a mid-grey 300x400.
        ImageUtils.getTempImageFile().outputStream().use {
            // The red value 128 at the centre is the baseline that the brightness checks measure
            // against.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(128, 128, 128)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /**
     * Each test's editors are destroyed after it. An editor left alive keeps its tier sheet, which
     * runs the locked save once premium turns on: the next test's premium switch (the DataStore
     * outlives the test's app) then saved a second image into that test's MediaStore.
     */
    private val opened = mutableListOf<ActivityController<EditorActivity>>()
    /**
     * Only the sticker test starts a server; tearDown stops it when it is set.
     */
    private var backend: BackendStandIn? = null

    /**
     * Every editor is taken down through pause, stop and destroy before premium is reset, so no
     * surviving sheet is alive when the premium value changes.
     */
    @After
    fun tearDown() { opened.forEach { it.pause().stop().destroy() }; setPremium(false); backend?.stop() }

    /**
     * This is the flag the editor reads when a save has to choose between going straight through
     * and opening the tier sheet.
     */
    private fun setPremium(premium: Boolean) { settled { app.dataStore.edit { it[IS_PREMIUM] = premium } } }

    /**
     * Forty rounds of main-looper idling with 20 ms real sleeps in between (about 0.8 s), so
     * background renders and saves can post their results back to the main thread.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Lists a view and all its descendants depth-first, root first; used to find cells, tabs and
     * images that have no ids.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The controller goes into opened before setup runs, so tearDown destroys it even when a later
     * step throws.
     */
    private fun open() = Robolectric.buildActivity(EditorActivity::class.java).also { opened += it }.setup().get().also { settle() }

    private fun RecyclerView.tap(position: Int) {
        // Clicks the cell's first view that has a click listener, which may be the item view
        // itself or a child. The holder must already be laid out, or the !! fails.
        views(findViewHolderForAdapterPosition(position)!!.itemView).first { it.hasOnClickListeners() }.performClick()
        settle()
    }

    /** Taps a tool in the bottom navigation (Filter, Crop, Adjust, Stickers, Text). */
    private fun EditorActivity.tapTool(tool: EditorTool) =
        findViewById<RecyclerView>(R.id.main_bottom_navigation).tap(listOf(EditorTool.FILTER, EditorTool.CROP, EditorTool.ADJUST, EditorTool.STICKERS, EditorTool.TEXT).indexOf(tool))

    private val EditorActivity.saveButton get() = findViewById<SaveButtonView>(R.id.btn_save)

    /**
     * Clicks by id and then settles, so the caller sees the state after any background work.
     */
    private fun EditorActivity.tap(id: Int) { findViewById<View>(id).performClick(); settle() }

    /**
     * The test images are uniform, so the centre pixel stands for the whole image.
     */
    private fun red(bitmap: Bitmap) = Color.red(bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))

    @Test
    fun pickedPhotoOpensOnTheFilterMenuAndABrightnessFilterSavesABrighterPhoto() {
        val editor = open()
        assertEquals(View.VISIBLE, editor.editorToolMenu.menuFilter.visibility)
        assertEquals(SaveState.DISABLE, editor.saveButton.state) // nothing to save yet

        // Trendy tab, the cell after None (and its spacer): Brightness at its default 60 (+0.2 on GPUImage's -1..1).
        views(editor.editorToolMenu.menuFilter).filterIsInstance<RecyclerView>().first().tap(2)
        // The selected filter's id confirms that the tap hit Brightness and not a neighbouring
        // cell.
        assertEquals("Brightness", editor.editorToolMenu.menuFilter.getFilter()!!.id)
        assertEquals(SaveState.ENABLE, editor.saveButton.state)

        setPremium(true) // a paid save goes straight through
        editor.tap(R.id.btn_save)
        // single() fails if the save wrote no file, or more than one, to the provider.
        val saved = media.files.values.single().readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // Expected red is 128 plus 0.2 of 255, which is 51; the tolerance of 3 allows for rounding
        // in encoding.
        assertEquals(128f + 51f, red(saved).toFloat(), 3f)
        assertEquals(SaveState.DISABLE, editor.saveButton.state) // saved work is no longer unsaved
    }

    @Test
    fun anUnpaidSaveOpensTheTierSheetAndAtTheDailyLimitTheLimitSheet() {
        val editor = open()
        views(editor.editorToolMenu.menuFilter).filterIsInstance<RecyclerView>().first().tap(2)
        // Unpaid, the save opens SelectTierSheet and writes nothing to the provider.
        editor.tap(R.id.btn_save)
        assertNotNull(editor.supportFragmentManager.fragments.filterIsInstance<SelectTierSheet>().singleOrNull())
        assertTrue(media.files.isEmpty())

        // With 99 stored in the counter's last field, the editor opened next shows its save button
        // in LIMIT state.
        settled { storeSaveCounter(SaveCounter(System.currentTimeMillis(), 0, 0, 0, 0, 0, 0, 0, 0, 99)) }
        // The first editor stays in opened and is destroyed by tearDown.
        val atLimit = open()
        views(atLimit.editorToolMenu.menuFilter).filterIsInstance<RecyclerView>().first().tap(2)
        assertEquals(SaveState.LIMIT, atLimit.saveButton.state)
        atLimit.tap(R.id.btn_save)
        assertNotNull(atLimit.supportFragmentManager.fragments.filterIsInstance<DailyLimitSheet>().singleOrNull())
        assertTrue(media.files.isEmpty())
    }

    @Test
    fun anUnpaidFullHdSaveSavesAfterTheAdAndShowsTheSavedPopup() {
        val editor = open()
        views(editor.editorToolMenu.menuFilter).filterIsInstance<RecyclerView>().first().tap(2)
        editor.tap(R.id.btn_save)
        // optionOne is the tier sheet's first option. After settle the file is saved and
        // SaveFinishDialogFragment is attached.
        editor.supportFragmentManager.fragments.filterIsInstance<SelectTierSheet>().single()
            .requireView().findViewById<View>(R.id.optionOne).performClick()
        settle()
        assertEquals(1, media.files.size)
        assertNotNull(editor.supportFragmentManager.fragments.filterIsInstance<app.popup.SaveFinishDialogFragment>().singleOrNull())
    }

    @Test
    fun eachCropRatioGivesThatAspect() {
        val editor = open()
        editor.tapTool(EditorTool.CROP)
        // Expected width over height for each crop item: 16:9 gives about 1.778 and 9:16 gives
        // 0.5625. The 0.03 tolerance absorbs whole-pixel rounding of the crop.
        val ratios = mapOf<CropItem, Float>(
            CustomCropItem("16:9", R.drawable.ic_ratio_16_9, 16, 9) to 16 / 9f, CustomCropItem("2:3", R.drawable.ic_ratio_2_3, 2, 3) to 2 / 3f,
            SquareCropItem to 1f, Ratio45CropItem to 4 / 5f, Ratio916CropItem to 9 / 16f,
        )
        for ((item, ratio) in ratios) {
            // select is called on the crop menu directly, bypassing its list, and settle lets the
            // crop view update before the capture.
            editor.editorToolMenu.menuCrop.select(item)
            settle()
            // captureBitmap suspends, so runBlocking waits for the rendered crop.
            val cropped = runBlocking { editor.captureBitmap() }!!
            assertEquals(ratio, cropped.width / cropped.height.toFloat(), 0.03f)
        }
    }

    @Test
    fun aTextIsUnsavedWorkThatUndoTakesBackAndBackAsksFirst() {
        val editor = open()
        // The uri before any edit; undo has to bring back exactly this value.
        val origin = editor.toolViewModel.currentUri
        editor.tapTool(EditorTool.TEXT)
        // The text tool's menu: recent styles, the colour styles, the sizes.
        val tabs = views(editor.editorToolMenu.menuText).filterIsInstance<TabLayout>().single()
        assertEquals(listOf("Recent", "Colorful", "Size"), (0 until tabs.tabCount).map { "${tabs.getTabAt(it)!!.text}" })
        // Calls the style callback directly, as a tap on a red style cell would, which opens the
        // text dialog.
        editor.onTextSelected(TextStyleBuilder("text_color_red", color = Color.RED))
        settle()
        editor.textDialog().requireView().findViewById<View>(R.id.btn_done).performClick() // the text input dialog's Done
        settle()
        // After Done, the text is a graphic on the photo editor and the save button is enabled.
        assertTrue(editor.snapPhotoEditorView.photoEditor.hasGraphics())
        assertEquals(SaveState.ENABLE, editor.saveButton.state)

        // Leaving the text tool bakes the text into a new image: one more step of history.
        val steps = editor.toolViewModel.history.undoStack.size
        // Switching to another tool is what bakes the text into the image, so the undo stack grows
        // by one.
        editor.tapTool(EditorTool.FILTER)
        assertEquals(steps + 1, editor.toolViewModel.history.undoStack.size)
        // The baked image has a new uri, which the undo below swaps back for origin.
        assertTrue(editor.toolViewModel.currentUri != origin)
        assertTrue(editor.findViewById<View>(R.id.btn_undo).isEnabled)
        editor.tap(R.id.btn_undo)
        assertEquals(origin, editor.toolViewModel.currentUri)

        // Unsaved work: back asks first and leaves the user in the editor.
        @Suppress("DEPRECATION") editor.onBackPressed()
        settle()
        assertNotNull(editor.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().singleOrNull())
        assertFalse(editor.isFinishing)

        // With nothing unsaved, back just leaves.
        val fresh = open()
        // No settle runs before the assertion, so a fresh editor with no edits is already
        // finishing when onBackPressed returns.
        @Suppress("DEPRECATION") fresh.onBackPressed()
        assertTrue(fresh.isFinishing)
    }

    /**
     * single() fails unless exactly one text dialog is attached to the editor.
     */
    private fun EditorActivity.textDialog() = supportFragmentManager.fragments.filterIsInstance<TextInputDialogFragment>().single()

    @Test
    fun aTextStyleOpensTheTextDialogWhoseTextColourAndSizeArePlaced() {
        val editor = open()
        editor.tapTool(EditorTool.TEXT)
        // The menu opens on its colour styles: the third (cyan) tapped.
        views(editor.editorToolMenu.menuText).filterIsInstance<RecyclerView>().single { it.adapter?.itemCount == 11 }.tap(2)
        assertFalse(editor.snapPhotoEditorView.photoEditor.hasGraphics()) // nothing placed before Done
        val dialog = editor.textDialog().requireView()
        dialog.findViewById<EditText>(R.id.edt_text).setText("Hello")
        // The slider value is in sp; the size is checked below in pixels.
        dialog.findViewById<Slider>(R.id.slider_text_size).value = 40f
        // The colour list is measured and laid out by hand so that its holder at position 3 exists
        // for tap to click.
        dialog.findViewById<RecyclerView>(R.id.rv_color).apply { measure(0, 0); layout(0, 0, 2000, 200) }.tap(3) // picker, black, white, #967BB6
        dialog.findViewById<View>(R.id.btn_done).performClick()
        settle()
        // objectView is the sticker's text view, which carries the text, colour and size being
        // checked.
        val text = views(editor.snapPhotoEditorView).filterIsInstance<TextStickerView>().single().objectView
        assertEquals("Hello", "${text.text}")
        assertEquals(Color.parseColor("#967BB6"), text.currentTextColor)
        // At xhdpi with the default font scale, scaledDensity is 2, so 40 sp is expected as 80 px,
        // within 0.5.
        assertEquals(40f * text.resources.displayMetrics.scaledDensity, text.textSize, 0.5f)
    }

    @Test
    fun theTextDialogOpenWhileTheScreenIsRecreatedStillPlacesItsText() {
        // The controller is kept rather than the activity, because recreate replaces the activity
        // instance.
        val controller = Robolectric.buildActivity(EditorActivity::class.java).also { opened += it }.setup()
        settle()
        controller.get().tapTool(EditorTool.TEXT)
        views(controller.get().editorToolMenu.menuText).filterIsInstance<RecyclerView>().single { it.adapter?.itemCount == 11 }.tap(2)
        controller.recreate() // a rotation
        settle()
        // Read again after recreate: the old instance is gone, and the dialog found now belongs to
        // the new activity.
        val editor = controller.get()
        editor.textDialog().requireView().apply { findViewById<EditText>(R.id.edt_text).setText("Hello") }.findViewById<View>(R.id.btn_done).performClick()
        settle()
        assertEquals("Hello", "${views(editor.snapPhotoEditorView).filterIsInstance<TextStickerView>().single().objectView.text}")
    }

    @Test
    fun filterTabsShowPreviewsAndAFilterPickedWhileTheyRenderStays() {
        // Built without open(), so no settle runs and the preview job is still active when the
        // filter is picked.
        val editor = Robolectric.buildActivity(EditorActivity::class.java).also { opened += it }.setup().get()
        val previews = editor.filterViewModel.value
        assertTrue(previews.job!!.isActive) // the previews of the opened photo are rendering
        val brightness = editor.editorToolMenu.menuFilter.getAllFilters().first { it.id == "Brightness" }
        editor.onFilterSelected(brightness, true) // as the menu's tap calls it
        // At most 10 settle rounds, each run only while the preview job is still active.
        repeat(10) { if (previews.job!!.isActive) settle() } // a main-thread turn per preview
        assertFalse(previews.job!!.isActive)
        assertEquals(brightness.filter, editor.snapPhotoEditorView.filter) // not reset to the filter before
        // The Trendy tab's Brightness cell shows its preview: the grey photo made lighter.
        val cell = views(editor.editorToolMenu.menuFilter).filterIsInstance<RecyclerView>().first().findViewHolderForAdapterPosition(2)!!.itemView
        // The first ImageView in the cell whose drawable is a BitmapDrawable; its bitmap is the
        // rendered preview.
        val preview = views(cell).firstNotNullOf { ((it as? android.widget.ImageView)?.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap }
        // The same lift of 51 as a saved photo, so the preview renders the filter at the same
        // strength as the save.
        assertEquals(128f + 51f, red(preview).toFloat(), 3f)
    }

    @Test
    fun aCropAppliedAfterABrightnessFilterKeepsTheBrightnessOnce() {
        val editor = open()
        views(editor.editorToolMenu.menuFilter).filterIsInstance<RecyclerView>().first().tap(2) // Brightness, +51
        editor.tapTool(EditorTool.CROP) // the filter is baked into the image the crop works on
        editor.editorToolMenu.menuCrop.select(SquareCropItem)
        settle()
        // Applying the crop produces a new image from the filtered one.
        editor.tap(R.id.tv_crop_apply)
        setPremium(true)
        editor.tap(R.id.btn_save)
        val saved = media.files.values.single().readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(1f, saved.width / saved.height.toFloat(), 0.03f)
        // A single lift of 51, not two: the cropped image already holds the filter, and it is not
        // applied a second time.
        assertEquals(128f + 51f, red(saved).toFloat(), 3f)
    }

    @Test
    fun aStickerIsUnsavedWorkThatUndoTakesBack() {
        // Serves on port 8765 with the app's api_key string; tearDown stops it.
        backend = BackendStandIn.start(8765, app.getString(R.string.api_key))
        val editor = open()
        val origin = editor.toolViewModel.currentUri
        editor.tapTool(EditorTool.STICKERS)
        // The page shown is the stand-in's emoji tab: its stickers, served by the stand-in.
        val page = views(editor.editorToolMenu.menuSticker).filterIsInstance<RecyclerView>().single { it.adapter?.itemCount == 3 }
        assertEquals(listOf("heart", "smile", "star").map { "http://127.0.0.1:8765/stickers/emoji/$it.png" },
            FragmentManager.findFragment<StickerPagerFragment>(page).items!!.map { it.url })
        // The tapped sticker is placed as a graphic at once; text, by contrast, waits for Done in
        // its dialog.
        page.tap(0)
        assertTrue(editor.snapPhotoEditorView.photoEditor.hasGraphics())
        assertEquals(SaveState.ENABLE, editor.saveButton.state)
        val steps = editor.toolViewModel.history.undoStack.size
        editor.tapTool(EditorTool.FILTER) // the sticker is baked into a new image: one more step
        assertEquals(steps + 1, editor.toolViewModel.history.undoStack.size)
        editor.tap(R.id.btn_undo)
        assertEquals(origin, editor.toolViewModel.currentUri)
    }

    @Test
    fun theAdjustMenuListsTheAdjustmentsAndATapOpensItsSlider() {
        val editor = open()
        editor.tapTool(EditorTool.ADJUST)
        // single() requires exactly one RecyclerView in the adjust menu.
        val cells = views(editor.editorToolMenu.menuAdjust).filterIsInstance<RecyclerView>().single()
        assertEquals(6, cells.adapter!!.itemCount)
        cells.tap(0)
        // Cell 0 is Brightness, and tapping it selects it and shows the shared slider.
        assertEquals("Brightness", editor.editorToolMenu.menuAdjust.selectedItem!!.id)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.slider_filter).visibility)
        // A drag (the slider's listener) puts the moved adjustment in the preview's filter group.
        editor.filterViewModel.value.updateIntensity(50f)
        settle()
        val group = editor.snapPhotoEditorView.filter as jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
        // The group holds only the moved adjustment's filter, so unmoved adjustments add nothing
        // to the preview.
        assertEquals(listOf(editor.editorToolMenu.menuAdjust.selectedItem!!.filter), group.filters)
    }
}
