/*
 * Opens ImagePickerActivity for each feature under Robolectric with native graphics and checks
 * what a picked tile leads to: the tool started, the copied temp image's size and orientation, the
 * enhance mode dialog, interstitials, banners, permission sheets and the album list. Photos serves
 * the gallery: its rows are built from its files list, newest first, and openFile maps a uri's
 * last segment back into that list, so the order of addPhoto calls fixes the ids. open builds the
 * picker with a FEATURE extra and idles; pick taps a tile and reads the intent started for a
 * result. tearDown turns premium off after each test.
 */
package ixvelio.app.remove.screen.picker

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.ExifInterface
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.epoxy.models.CameraEpoxyModel
import app.epoxy.models.EmptyImageEpoxyModel
import app.epoxy.models.SnapImageEpoxyModel
import app.image.ops.ImageUtils
import app.image.ops.RemoteConfigs
import app.popup.ChoiceDialog
import app.util.dataStore
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.karumi.dexter.DexterActivity
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import ixvelio.app.remove.screen.editor.RemoveObjectActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity
import ixvelio.app.remove.settled
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A photo enters each tool through the image picker, as home and the tools open it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class ImagePickerActivityTest {
    /**
     * Joins the application's startupWork before any test writes preferences, DataStore or files.
     */
    private val app = (RuntimeEnvironment.getApplication() as IxveLioApplication).also { runBlocking { it.startupWork.join() } }

    /** MediaStore for the test: one row per photo file added (all in album "Camera"), newest first. */
    class Photos : ContentProvider() {
        /**
         * Row ids are 1-based positions in this list; openFile subtracts one to reach the file.
         */
        val files = mutableListOf<File>()
        override fun onCreate() = true
        /**
         * Projection, selection and order are ignored. Every query returns all files, with ids
         * running from the newest down to 1, each in bucket 1 named Camera. With 3 files the rows
         * come back as ids 3, 2, 1.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                .apply { files.indices.reversed().forEach { addRow(arrayOf<Any>(it + 1L, "1", "Camera")) } }
        /**
         * A uri ending in 2 opens files[1]; a last segment that is not a number throws
         * NumberFormatException.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Writes are refused: insert returns null, and update and delete report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        /**
         * Every uri reports image/jpeg, including the non-image file that one test adds.
         */
        override fun getType(uri: Uri) = "image/jpeg"
    }

    /**
     * Registered under the media authority, so the picker's gallery queries and file opens reach
     * this provider.
     */
    private val media = Robolectric.setupContentProvider(Photos::class.java, "media")

    private fun addPhoto(width: Int, height: Int, orientation: Int = ExifInterface.ORIENTATION_NORMAL) {
        // Named by the current count, so each added photo gets its own file and the id count + 1.
        val file = File(app.cacheDir, "photo${media.files.size}.jpg")
        // A blank RGB_565 bitmap saved as JPEG at quality 90; only its dimensions matter to the
        // tests.
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The EXIF orientation written here is what the picker has to turn upright when it copies
        // the photo.
        ExifInterface(file.absolutePath).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
        media.files += file
    }

    /**
     * Grants each permission that ImagePermissionHelper reports as required, converted to strings.
     */
    private fun grantMedia() = shadowOf(app).grantPermissions(*ImagePermissionHelper.requiredPermissions().map { "$it" }.toTypedArray())

    private fun setPremium(premium: Boolean) = settled { app.dataStore.edit { it[IS_PREMIUM] = premium } }

    @After
    fun tearDown() { setPremium(false) }

    /**
     * Thirty rounds of main-looper idling with 20 ms real sleeps (about 0.6 s), so the picker's
     * background loads and copies finish.
     */
    private fun idle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Answers the picker's permission request (Dexter's) with a denial; an unanswered one blocks the next. */
    private fun denyRequest() {
        // The permission request must be the next started activity; any other screen started first
        // fails the assertion.
        val request = shadowOf(app).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, request.component!!.className)
        // Building DexterActivity from the request lets it ask for the permissions, and
        // Robolectric records what it asked.
        val dexter: Activity = Robolectric.buildActivity(DexterActivity::class.java, request).setup().get()
        val asked = shadowOf(dexter).lastRequestedPermission
        // Answers every requested permission with -1, which is PackageManager.PERMISSION_DENIED.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        idle()
    }

    /** The picker as BaseToolActivity's launchers and home's service routes start it. */
    private fun open(feature: String) = Robolectric.buildActivity(
        ImagePickerActivity::class.java,
        Intent(app, ImagePickerActivity::class.java).putExtra("FEATURE", feature).putExtra("SHOULD_SEND_RESULT", false)
    ).setup().get().also { idle() }

    /**
     * A snapshot of the Epoxy models in adapter order, so an index in it is an adapter position.
     */
    private fun models(picker: ImagePickerActivity) = picker.imagePickerController.adapter.copyOfModels

    /** Taps the first gallery photo (or sample) tile; answers the screen the picker starts, if any. */
    private fun pick(picker: ImagePickerActivity, sample: Boolean = false): Intent? {
        // Sample tiles have android.resource uris and gallery tiles do not. indexOfFirst gives -1
        // when no tile matches, and the holder lookup below then fails.
        val at = models(picker).indexOfFirst { it is SnapImageEpoxyModel && (it.imageUri.scheme == "android.resource") == sample }
        val tile = picker.binding!!.rvImages.findViewHolderForAdapterPosition(at)!!.itemView
        views(tile).first { it.hasOnClickListeners() }.performClick()
        idle()
        // The picker starts the tool for a result, and null means no tool was started.
        return shadowOf(picker).nextStartedActivityForResult?.intent
    }

    /** Decoded from bytes: the native decoder can't take a file descriptor on this JVM. */
    private fun tempSize() = BitmapFactory.decodeStream(ImageUtils.getTempImageFile().readBytes().inputStream()).let { it.width to it.height }

    @Test
    fun pickedGalleryPhotoIsCopiedScaledDownAndUprightThenOpensTheFeature() {
        grantMedia()
        // Stored as 4000x3000 and turned 90 degrees by EXIF, so the upright copy is portrait.
        addPhoto(4000, 3000, ExifInterface.ORIENTATION_ROTATE_90)
        val config = RemoteConfigs.getRestorationConfig()
        // Runs twice, unpaid and then paid, against the free and premium dimensions of the
        // restoration config.
        for ((premium, side) in listOf(false to config.freeDimension!!, true to config.premiumDimension!!)) {
            val picker = open("restoration")
            // Set once the screen is up: opening it syncs the billing stand-in, which owns nothing.
            setPremium(premium)
            // Deleted so that the size read below comes from this round's copy, not the previous
            // round's.
            ImageUtils.getTempImageFile().delete()
            // With a long side of s pixels the expected copy is s*3/4 by s; for example, s = 2000
            // gives 1500x2000.
            val next = pick(picker)!!
            assertEquals(RestorationActivity::class.java.name, next.component!!.className)
            assertEquals(false, next.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", true))
            // Stored 4000x3000 turned a quarter: upright portrait, the long side at the rule's size.
            assertEquals("premium=$premium", side * 3 / 4 to side, tempSize())
        }
    }

    @Test
    fun samplePickCopiesTheSampleAndOpensTheFeatureMarkedAsSample() {
        grantMedia()
        // The sample tile for sky_wizard: the copy has to match R.raw.sky_demo_1 decoded at full
        // size.
        val next = pick(open("sky_wizard"), sample = true)!!
        assertEquals(SkyWizardActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false))
        val raw = BitmapFactory.decodeStream(app.resources.openRawResource(R.raw.sky_demo_1))
        assertEquals(raw.width to raw.height, tempSize())
    }

    @Test
    fun aGalleryFileThatIsNoImageOpensNoTool() {
        grantMedia()
        // 64 bytes counting up from 0, which are not an image, added as the gallery's newest
        // entry.
        media.files += File(app.cacheDir, "broken.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // For both features the pick starts nothing; the feature name labels any failure.
        for (feature in listOf("remove_object", "sky_wizard")) assertNull(feature, pick(open(feature)))
    }

    @Test
    fun aPickShowsTheInterstitialOnlyWhenAnAdLoadedAndStillOpensTheFeature() {
        grantMedia()
        val shown = mutableListOf<Activity>()
        // An ad whose show only records the activity it was shown over; the callback it is given
        // is ignored.
        val ad = object : InterstitialAd() {
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback) {}
            override fun show(activity: Activity) { shown += activity }
        }
        // The stand-in loads no ad: the pick goes straight on.
        assertEquals(SkyWizardActivity::class.java.name, pick(open("sky_wizard"), sample = true)!!.component!!.className)
        assertTrue(shown.isEmpty())
        // The test's own ad is shown over the picker, once, and the feature still opens.
        InterstitialAd.setNextLoadedAd(ad)
        val picker = open("sky_wizard")
        assertEquals(SkyWizardActivity::class.java.name, pick(picker, sample = true)!!.component!!.className)
        // Shown exactly once, over the picker that was opened after the ad was set.
        assertEquals(listOf<Activity>(picker), shown)
    }

    @Test
    fun eachFeaturesPickOpensThatFeaturesTool() {
        grantMedia()
        addPhoto(400, 300)
        // Each feature key mapped to the tool activity it has to start; remove_object, remove_text
        // and remove_wire all start RemoveObjectActivity.
        val tools = mapOf(
            "remove_object" to RemoveObjectActivity::class, "remove_text" to RemoveObjectActivity::class,
            "remove_wire" to RemoveObjectActivity::class, "remove_background" to RemoveBackgroundActivity::class,
            "restoration" to RestorationActivity::class, "restyle" to RestyleActivity::class,
            "anime" to AnimeResultActivity::class, "editor" to EditorActivity::class,
            "sky_wizard" to SkyWizardActivity::class, "passport_maker" to ProfilePhotoActivity::class,
        )
        for ((feature, tool) in tools) {
            val next = pick(open(feature))
            assertEquals(feature, tool.java.name, next?.component?.className)
            // remove_text and remove_wire pass their own key as the SERVICE extra to the activity
            // they share.
            if (feature == "remove_text" || feature == "remove_wire") assertEquals(feature, next!!.getStringExtra("SERVICE"))
        }
        // Enhance asks an unpaid user for the mode first; a premium user goes straight to the tool.
        val unpaid = open("enhance_image")
        // Unpaid, an enhance pick starts no tool, and the mode dialog is added under its tag
        // instead.
        assertNull(pick(unpaid))
        assertNotNull(unpaid.supportFragmentManager.findFragmentByTag("ENHANCE_MODE_SELECT_DIALOG_FRAGMENT"))
        // Premium is set after open and before the pick, so the pick sees the paid state.
        val paid = open("enhance_image").also { setPremium(true) }
        assertEquals(EnhanceImageActivity::class.java.name, pick(paid)!!.component!!.className)
    }

    @Test
    fun emptyAlbumShowsTheEmptyTileInsteadOfTheCameraTile() {
        grantMedia()
        // With no photos added, the grid shows the empty tile and no camera tile.
        val empty = models(open("restoration"))
        assertTrue(empty.any { it is EmptyImageEpoxyModel } && empty.none { it is CameraEpoxyModel })

        addPhoto(400, 300)
        val picker = open("restoration")
        assertTrue(models(picker).none { it is EmptyImageEpoxyModel } && models(picker).any { it is CameraEpoxyModel })
        // The picker as it shows: samples, the album's photos and the camera tile.
        val root = picker.window.decorView
        // Draws the decor view into a bitmap of its own size and writes it to
        // target/ImagePickerActivity.png; nothing asserts on the file.
        val png = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        File("target/ImagePickerActivity.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun deniedPermissionShowsThePermissionSheet() {
        // No permissions are granted, so opening starts Dexter's request, which denyRequest then
        // answers.
        val picker = open("restoration")
        denyRequest()
        assertTrue(picker.supportFragmentManager.fragments.any { it is ChoiceDialog })
    }

    @Test
    fun theTitleOpensTheAlbumListAndShowsTheAlbumChosenThere() {
        grantMedia()
        addPhoto(400, 300)
        val picker = open("restoration")
        // Tapping the title makes the album list visible.
        picker.binding!!.layoutTitle.performClick()
        assertTrue(picker.binding!!.layoutAlbum.visibility == View.VISIBLE)
        // Albums come from the provider's bucket name; single fails unless exactly one album is
        // named Camera.
        picker.onAlbumSelected(picker.albumPickerController.albums.single { it.name == "Camera" })
        idle()
        assertEquals("Camera", picker.binding!!.textAlbumName.text.toString())
        assertTrue(picker.binding!!.layoutAlbum.visibility == View.GONE)
    }

    @Test
    fun partialAccessBannerOpensTheUpdatePermissionSheetWhichLeadsToSettings() {
        // Only READ_MEDIA_VISUAL_USER_SELECTED is granted before the request is denied, and the
        // update-permission banner tapped below belongs to that state.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        val picker = open("restoration")
        denyRequest()
        picker.binding!!.layoutUpdatePermission.performClick()
        idle()
        val sheet = picker.supportFragmentManager.fragments.filterIsInstance<UpdatePermissionBottomSheet>().single()
        // The sheet itself (not "select more photos") sends option 0: the app's settings page.
        sheet.binding!!.root.performClick()
        idle()
        // The settings page is started as an intent whose action is
        // ACTION_APPLICATION_DETAILS_SETTINGS.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(picker).nextStartedActivity.action)
    }

    @Test
    fun aBannerTheAdLoadFilledShowsBelowTheGrid() {
        grantMedia()
        // The next AdView load reports itself filled, so the picker is expected to place the
        // banner as the ad container's first child.
        com.google.android.gms.ads.AdView.setNextLoadFilled(true)
        val picker = open("restoration")
        assertTrue(picker.binding!!.adContainer.getChildAt(0) is com.google.android.gms.ads.AdView)
    }
}
