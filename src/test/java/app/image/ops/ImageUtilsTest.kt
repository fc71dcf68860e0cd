/*
 * Pins two ImageUtils behaviours under Robolectric's native graphics mode, so real JPEG and PNG
 * encoding and decoding run. The first test writes JPEGs with a chosen EXIF orientation to the
 * cache directory. It checks that compressUriToFile fits them to the sky config's free or premium
 * dimension, keeps the aspect ratio and applies the rotation. The second test installs a
 * MediaFiles provider for the media authority, then saves a grey photo under all eight
 * combinations of remote flag, premium state and user pref, and reads the saved file's corner to
 * see whether a mark was drawn.
 */
package app.image.ops

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.ExifInterface
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.datastore.preferences.core.edit
import app.core2.IS_PREMIUM
import app.core2.PrefsHelper
import app.util.dataStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.settled
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The rules the picker's and the save's jobs rest on: the working-size copy and the watermark. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageUtilsTest {
    private val app get() = IxveLioApplication.get()

    /** MediaStore for the test: each inserted row is a file, written through openFile. */
    class MediaFiles : ContentProvider() {
        // Maps each row Uri the provider hands out to its temp file, so a test can read back
        // exactly the bytes that were saved.
        val files = mutableMapOf<Uri, File>()
        override fun onCreate() = true
        // Row ids come from the map size: the first insert appends 1, the second 2, and so on.
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, "${files.size + 1}").also { files[it] = File.createTempFile("media", ".img") }
        // getValue throws for a Uri that was never inserted, so opening an unknown row fails the
        // test instead of writing elsewhere.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.getValue(uri), ParcelFileDescriptor.parseMode(mode))
        // Update reports one changed row without storing anything; query gives no cursor and
        // delete removes nothing.
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    private fun jpegWithOrientation(width: Int, height: Int, orientation: Int): Uri {
        val file = File(app.cacheDir, "photo_${width}x${height}_$orientation.jpg")
        // A blank bitmap is enough, because the checks depend only on the size and the EXIF tag.
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The orientation tag is written after compressing, because Bitmap.compress writes no EXIF
        // orientation of its own.
        ExifInterface(file.absolutePath).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
        return Uri.fromFile(file)
    }

    /** Decoded from bytes: the native decoder can't take a file descriptor on this JVM. */
    private fun decode(file: File) = BitmapFactory.decodeStream(file.readBytes().inputStream())

    private fun sizeOf(file: File) = decode(file).let { it.width to it.height }

    private fun setPremium(premium: Boolean) = settled { app.dataStore.edit { it[IS_PREMIUM] = premium } }

    /**
     * Reads FirebaseRemoteConfig's private defaults map by reflection so a test can set a key's
     * value directly. getInstance returns a shared instance, so whatever a test puts here must be
     * removed again.
     */
    @Suppress("UNCHECKED_CAST")
    private val remoteValues: MutableMap<String, String>
        get() = FirebaseRemoteConfig::class.java.getDeclaredField("defaults")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>

    @After
    fun tearDown() {
        // Removes the watermark flag and resets premium so that later tests do not inherit this
        // test's settings.
        remoteValues.remove("FETCH_CONFIG")
        setPremium(false)
    }

    @Test
    fun pickedPhotoIsCopiedAtTheFreeOrPremiumSizeKeepingItsAspectAndExifRotation() {
        val config = RemoteConfigs.getSkyWizardConfig()
        val temp = ImageUtils.getTempImageFile()
        assertEquals(File(app.filesDir, "images/snap_edit_temp.jpg"), temp)

        val landscape = jpegWithOrientation(4000, 3000, ExifInterface.ORIENTATION_NORMAL)
        ImageUtils.compressUriToFile(landscape, config.freeDimension!!, temp)
        // 4000x3000 fitted to 1920 on the long side: the height becomes 3000 × 1920 / 4000 = 1440.
        assertEquals(1920 to 1440, sizeOf(temp))
        ImageUtils.compressUriToFile(landscape, config.premiumDimension!!, temp)
        // Fitted to 3000 instead: the height becomes 3000 × 3000 / 4000 = 2250.
        assertEquals(3000 to 2250, sizeOf(temp))

        // Stored landscape, shown portrait: the copy is turned upright.
        val rotated = jpegWithOrientation(4000, 3000, ExifInterface.ORIENTATION_ROTATE_90)
        ImageUtils.compressUriToFile(rotated, config.freeDimension!!, temp)
        // The same fit, then turned, so the long side of 1920 becomes the height.
        assertEquals(1440 to 1920, sizeOf(temp))

        // A photo smaller than the size is never enlarged.
        ImageUtils.compressUriToFile(jpegWithOrientation(800, 600, ExifInterface.ORIENTATION_NORMAL), config.freeDimension!!, temp)
        assertEquals(800 to 600, sizeOf(temp))
    }

    @Test
    fun watermarkIsDrawnOnlyWhenRemoteFlagUnpaidUserAndPrefAllHold() {
        val media = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        for (remote in listOf(true, false)) for (premium in listOf(true, false)) for (pref in listOf(true, false)) {
            // Only enable_water_mark is set in FETCH_CONFIG for this run.
            remoteValues["FETCH_CONFIG"] = """{"enable_water_mark":$remote}"""
            setPremium(premium)
            PrefsHelper.putBooleanPref(app, "enable_watermark", pref)

            // PNG is lossless, so every unmarked pixel decodes back as exactly Color.GRAY.
            val result = ImageUtils.saveBitmapToGallery(photo, "IxveLio", Bitmap.CompressFormat.PNG)!!
            val saved = decode(media.files.getValue(result.savedUri!!))
            // The mark sits in the bottom-right corner, one mark-height (2% of 400 = 8 px) from the
            // edges: 40x8 px at (352, 284).
            val corner = (352 until 392).flatMap { x -> (284 until 292).map { y -> saved.getPixel(x, y) } }
            val watermarked = remote && !premium && pref
            // The combination is the assertion message, so a failure names which of the eight
            // cases broke.
            assertEquals("remote=$remote premium=$premium pref=$pref", watermarked, corner.any { it != Color.GRAY })
            // A marked save also keeps an unmarked copy under a different Uri, while an unmarked
            // save gives the same Uri for both.
            if (watermarked) assertNotEquals(result.savedUri, result.nonWatermarkUri)
            else assertEquals(result.savedUri, result.nonWatermarkUri)
            // The top-left pixel stays grey in every case, which shows the mark is confined to its
            // corner.
            assertEquals(Color.GRAY, saved.getPixel(10, 10))
        }
    }
}
