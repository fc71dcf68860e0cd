/*
 * Image file helpers that decode images from content URIs, files and Base64, resize, rotate, crop
 * and flatten them, and write them to the app's private images folder or the shared gallery. Most
 * writers build their paths from getImageDirectory, so that folder exists before any file is
 * written into it. The URI-to-file converters read the same URI several times: once for EXIF
 * rotation, once for bounds only, and once for the full decode. The order is then scale, optional
 * crop, rotate, flatten any PNG alpha onto white, and compress. Several methods recycle bitmaps
 * they receive or create, so callers must not reuse a bitmap after passing it to scaleAndFit.
 */
package app.image.ops

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import app.core2.PrefsHelper
import app.decoder.AbstractDecoder
import app.download.DownloadCallback
import app.download.DownloadRequestBuilder
import app.downloader.DownloadManager
import app.editor.transform.ImageTransform
import app.editor.util.getFileUri
import app.editor.util.orFalse
import app.files.FileUtils
import logging.AppLogger
import app.model.ImageSize
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.SaveImageResult

object ImageUtils {

    /**
     * Returns the absolute path of the "images" folder inside the app's internal files directory,
     * ending with a slash so callers can append a file name. mkdir creates only this last level,
     * which works because filesDir already exists.
     */
    fun getImageDirectory(): String {
        val filesDir = IxveLioApplication.get().filesDir.absolutePath
        val path = filesDir + "/images/"
        val dir = File(path)
        if (!dir.exists()) dir.mkdir()
        return path
    }

    /**
     * These fixed names are shared by every caller, so each write replaces the previous temp
     * image.
     */
    fun getTempImagePath(): String = getImageDirectory() + "snap_edit_temp.jpg"
    fun getTempImageFile(): File = File(getTempImagePath())
    fun getLargeTempImagePath(): String =
        getImageDirectory() + "snap_edit_temp_large.jpg"

    /**
     * Suspends until AbstractDecoder finishes loading the URI into a local file, and returns its
     * result, which may be null.
     */
    suspend fun copyUriToCache(uri: Uri): File? {
        return AbstractDecoder.awaitImageLoad(
            IxveLioApplication.get(),
            uri
        )
    }

    /**
     * Wraps the callback-based downloader in a coroutine. It resumes with the downloaded file on
     * success and with null on any error, so callers see failure as null rather than as an
     * exception.
     */
    suspend fun downloadToFileSuspend(url: String): File? {
        return suspendCancellableCoroutine { continuation ->
            val builder = DownloadRequestBuilder(IxveLioApplication.get())
                .setUrl(url)
                .setCallback(object :
                    DownloadCallback {
                    override fun onComplete(result: File) {
                        continuation.resume(result)
                    }

                    override fun onError(e: Throwable) {
                        continuation.resume(null)
                    }

                })
            // prepare runs before build, and the request is enqueued only after the callback is
            // attached, so the continuation is always wired before the download can finish.
            builder.prepare()
            val downloadRequest = builder.build()

            DownloadManager.getInstance(IxveLioApplication.get()).enqueue(downloadRequest)
        }
    }

    /**
     * Scales a bitmap so its longest side equals [maxSize], preserving aspect ratio;
     * the result is never larger than the original.
     */
    fun scaleToMaxSide(bitmap: Bitmap?, maxSize: Int): Bitmap? {
        if (bitmap == null) return null
        val width = bitmap.width
        val height = bitmap.height
        val ratioBitmap = width.toFloat() / height.toFloat()
        var finalWidth: Int
        var finalHeight: Int
        // A ratio of exactly 1 (square) takes the else branch, where height drives the size. For
        // 4000x3000 with maxSize 1024, the ratio is 1.333, giving 1024x768. For 800x600, the 1024
        // target exceeds the width, so the size falls back to 800x600.
        if (ratioBitmap > 1) {
            finalWidth = maxSize
            finalHeight = (finalWidth / ratioBitmap).toInt()
            if (finalWidth > width) {
                finalWidth = width
                finalHeight = (finalWidth / ratioBitmap).toInt()
            }
        } else {
            finalHeight = maxSize
            finalWidth = (finalHeight * ratioBitmap).toInt()
            if (finalHeight > height) {
                finalHeight = height
                finalWidth = (finalHeight * ratioBitmap).toInt()
            }
        }
        return Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true)
    }

    /**
     * Decodes the URI, scales it so the longest side is at most maxSize, applies the EXIF
     * rotation, and writes it to file. Quality is 80 when isJpeg is true and 100 otherwise.
     * Returns false if the URI cannot be opened, decoded or compressed.
     */
    fun compressUriToFile(
        uri: Uri,
        maxSize: Int,
        file: File,
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        isJpeg: Boolean = true
    ): Boolean {
        // This stream is opened first but consumed only for the full decode further down. The
        // bounds pass and readExifRotation each open their own streams, because a stream cannot be
        // rewound once it has been read.
        val inputStream =
            IxveLioApplication.get().contentResolver?.openInputStream(uri) ?: return false

        val rotationDegree = readExifRotation(uri)

        // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
        // allocates no pixels. This gives the target size before the full image is loaded.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        IxveLioApplication.get().contentResolver?.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, options)
        }
        val width = options.outWidth
        val height = options.outHeight
        val ratioBitmap = width.toFloat() / height.toFloat()

        // Unlike scaleToMaxSide, the clamp is applied before the other side is derived. For a
        // 3000x4000 portrait with maxSize 1024, the ratio is 0.75, which gives 768x1024.
        var finalWidth = maxSize
        var finalHeight = maxSize
        if (ratioBitmap > 1) {
            finalWidth = maxSize
            if (finalWidth > width) finalWidth = width
            finalHeight = (finalWidth / ratioBitmap).toInt()
        } else {
            finalHeight = maxSize
            if (finalHeight > height) finalHeight = height
            finalWidth = (finalHeight * ratioBitmap).toInt()
        }

        val originalBitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        val scaledBitmap: Bitmap? =
            originalBitmap?.let { Bitmap.createScaledBitmap(it, finalWidth, finalHeight, true) }
        var rotatedBitmap: Bitmap? = scaledBitmap
        // The rotation is applied after scaling, to the already small bitmap. A 90 or 270 degree
        // turn swaps the output width and height.
        if (rotationDegree != 0 && rotatedBitmap != null) {
            val matrix = Matrix()
            matrix.postRotate(rotationDegree.toFloat())
            rotatedBitmap =
                Bitmap.createBitmap(rotatedBitmap, 0, 0, finalWidth, finalHeight, matrix, true)
        }
        // Xử lý alpha channel cho ảnh PNG với JPEG
        if (MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(IxveLioApplication.get().contentResolver.getType(uri)) == "png" &&
            rotatedBitmap?.hasAlpha().orFalse() && compressFormat != Bitmap.CompressFormat.PNG
        ) {
            // A transparent PNG pixel written as JPEG would lose its alpha. Drawing it over white
            // first makes the transparent areas white.
            rotatedBitmap = rotatedBitmap?.let { flattenOnWhite(it) }
        }
        val compressSuccess =
            rotatedBitmap?.let { bmp ->
                FileOutputStream(file).use { bmp.compress(compressFormat, if (isJpeg) 80 else 100, it) }
            }

        // After the write, the final bitmap is recycled to free pixel memory.
        rotatedBitmap?.recycle()

        return compressSuccess.orFalse()
    }

    /**
     * Produces a JPEG whose size, before rotation, is a multiple of 64 on both sides. The size
     * limit here is on width plus height, not on the longest side.
     */
    fun resizeUriToJpeg(uri: Uri, maxSize: Int, file: File): Boolean {
        val inputStream =
            IxveLioApplication.get().contentResolver?.openInputStream(uri) ?: return false

        val degree = readExifRotation(uri)

        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        IxveLioApplication.get().contentResolver?.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, options)
        }
        var width = options.outWidth
        var height = options.outHeight
        val ratio = width / height.toFloat()

        var bitmap: Bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        // This scales the image so that width plus height equals maxSize. For 4000x3000 with
        // maxSize 1400, the ratio is 1.333, height becomes 1400 / 2.333 = 600, and width becomes
        // 800.
        if (width + height > maxSize) {
            height = (maxSize / (1 + ratio)).toInt()
            width = (ratio * height).toInt()
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        }

        // Center-crop to dimensions that are multiples of 64
        if (width % 64 != 0 || height % 64 != 0) {
            // This crops equally from both edges, down to the nearest multiples of 64. For
            // 800x600, the x offset is (800 - 768) / 2 = 16 and the y offset is (600 - 576) / 2 =
            // 12, which leaves 768x576.
            bitmap = Bitmap.createBitmap(
                bitmap,
                (width - width / 64 * 64) / 2,
                (height - height / 64 * 64) / 2,
                width / 64 * 64,
                height / 64 * 64
            )
        }

        // Rotation runs after the crop, so a 90 degree turn only swaps the sides, and both stay
        // multiples of 64.
        if (degree != 0) {
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        if (MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(IxveLioApplication.get().contentResolver.getType(uri)) == "png" &&
            bitmap.hasAlpha()
        ) {
            // Transparent PNG areas are flattened onto white before the JPEG encode, as in
            // compressUriToFile.
            bitmap = flattenOnWhite(bitmap)
        }

        val compressSuccess =
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }

        bitmap.recycle()
        return compressSuccess.orFalse()
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Flipped or transposed orientations, an
     * undefined tag, and a URI that cannot be opened all give 0.
     */
    fun readExifRotation(uri: Uri): Int {
        val inputStream =
            IxveLioApplication.get().contentResolver?.openInputStream(uri) ?: return 0
        val exif = inputStream.use { ExifInterface(it) }
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        var degree = 0
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            else -> {}
        }
        return degree
    }

    fun decodeImageFile(path: String): Bitmap {
        val stream = FileInputStream(path)
        val bitmap = BitmapFactory.decodeStream(stream)
        stream.close()
        return bitmap
    }

    /**
     * Returns filePath whenever no IOException is thrown. Unlike saveBitmapAsPng, the Boolean from
     * compress is not checked here.
     */
    fun saveBitmapToPath(
        bitmap: Bitmap,
        filePath: String,
        compressFormat: Bitmap.CompressFormat
    ): String? {
        return try {
            FileOutputStream(filePath).use { fos ->
                bitmap.compress(compressFormat, 90, fos)
            }
            filePath
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The name joins a millisecond timestamp with the suffix. For example, the suffix "a" gives
     * images/temp_1234_a.jpg. The extension is .png only for the PNG format.
     */
    fun saveBitmapToTempFile(
        bitmap: Bitmap,
        fileNameSuffix: String = "",
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    ): String? {
        val path = getImageDirectory()
        val ext = if (compressFormat == Bitmap.CompressFormat.PNG) ".png" else ".jpg"
        return saveBitmapToPath(bitmap, "${path}temp_${System.currentTimeMillis()}_${fileNameSuffix}$ext", compressFormat)
    }

    /**
     * Despite the default, the written format follows the format argument. Returns null if
     * compress reports failure or an IOException occurs, and otherwise returns the file in the
     * images folder.
     */
    fun saveBitmapAsPng(
        bitmap: Bitmap,
        fileName: String,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
    ): File? {
        val path = getImageDirectory()
        val f = path + fileName
        try {
            FileOutputStream(f).use { fos ->
                if (!bitmap.compress(format, 90, fos)) return null
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return File(f)
    }

    /** [prefix] (a data-URI header, or "") then the bitmap's bytes in [format], in Base64. */
    @JvmStatic
    fun encodeToBase64(bitmap: Bitmap, prefix: String, format: Bitmap.CompressFormat): String =
        prefix + Base64.encodeToString(
            ByteArrayOutputStream().also { bitmap.compress(format, 100, it) }.toByteArray(), Base64.NO_WRAP
        )

    /**
     * Base64.DEFAULT decoding accepts input that contains line breaks. Any existing file with the
     * same name is overwritten. A malformed string makes decode throw IllegalArgumentException
     * before anything is written.
     */
    fun saveBase64ToFile(content: String, fileName: String): File {
        val bytes = Base64.decode(content, Base64.DEFAULT)
        val path = getImageDirectory()
        val output = FileOutputStream(path + fileName)
        output.use { outputStream ->
            outputStream.write(bytes)
        }
        return File(path + fileName)
    }

    /**
     * The new ARGB_8888 canvas is erased to opaque white and the source is drawn at the origin, so
     * partly transparent pixels blend with white.
     */
    fun flattenOnWhite(src: Bitmap): Bitmap =
        Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888).also {
            it.eraseColor(Color.WHITE)
            Canvas(it).drawBitmap(src, 0f, 0f, null)
        }

    /**
     * Draws the bitmap into a newW x newH canvas so it fills the target and is centred, with the
     * excess cropped. The user transform is then applied on top. The input bitmap is recycled.
     */
    fun scaleAndFit(bitmap: Bitmap, newW: Int, newH: Int, transform: ImageTransform?): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val fw = newW.toFloat()
        val fh = newH.toFloat()
        // Center-crop scale: fill the target size
        val scale = max(fw / w.toFloat(), fh / h.toFloat())
        val divisor = 2f
        val matChargeDefault = Matrix()
        matChargeDefault.postScale(scale, scale)
        matChargeDefault.postTranslate((fw - w.toFloat() * scale) / divisor, (fh - h.toFloat() * scale) / divisor)
        if (transform != null) {
            val centerX = fw / 2F
            val centerY = fh / 2F

            // Zoom and rotation pivot on the target centre. The translation is stored relative to
            // transform.baseWidth, so it is rescaled by scale * bitmap.width / baseWidth into
            // target pixels.
            matChargeDefault.postScale(transform.scale, transform.scale, centerX, centerY)
            matChargeDefault.postRotate(transform.rotation, centerX, centerY)
            matChargeDefault.postTranslate(
                (scale * bitmap.width / transform.baseWidth) * transform.translateX,
                (scale * bitmap.width / transform.baseWidth) * transform.translateY
            )
        }

        val target = Bitmap.createBitmap(newW, newH, bitmap.config)
        Canvas(target).drawBitmap(bitmap, matChargeDefault, null)
        bitmap.recycle()
        return target
    }

    /**
     * Writes a scaled JPEG copy of the URI into the images folder and returns a file URI. Any
     * failure is logged, and the method returns null.
     */
    fun copyUriToTempFile(uri: Uri, size: Int): Uri? {
        val file = File(
            getImageDirectory() + "temp_" + System.currentTimeMillis() +
                if (Bitmap.CompressFormat.JPEG == Bitmap.CompressFormat.PNG) ".png" else ".jpg"
        )
        try {
            // checkNotNull turns a false result from compressUriToFile into an
            // IllegalStateException, so a failure takes the same logging path as a thrown
            // exception.
            checkNotNull(compressUriToFile(uri, size, file).takeIf { it }) { "Cannot copy uri: $uri" }
        } catch (e: Exception) {
            AppLogger.logger.logException(e)
            return null
        }
        return Uri.fromFile(file)
    }

    /**
     * Uri.parse on a plain path gives a URI with no scheme, unlike the Uri.fromFile that
     * copyUriToTempFile uses.
     */
    fun saveBitmapToUri(bitmap: Bitmap, filePath: String, compressFormat: Bitmap.CompressFormat): Uri? {
        return try {
            FileOutputStream(filePath).use { fos ->
                bitmap.compress(compressFormat, 90, fos)
            }
            Uri.parse(filePath)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun saveBitmapToTempUri(bitmap: Bitmap, fileNameSuffix: String = "", compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): Uri? {
        val path = getImageDirectory()
        val ext = if (compressFormat == Bitmap.CompressFormat.PNG) ".png" else ".jpg"
        return saveBitmapToUri(bitmap, "${path}temp_${System.currentTimeMillis()}_${fileNameSuffix}$ext", compressFormat)
    }

    /**
     * Crops a region from the image at sourcePath, scales it to the thumbnail size, and draws
     * targetBitmap over it at the origin. The result is saved as a JPEG whose name has no
     * extension. The coordinates are x, y, width and height, each multiplied by rateValues. For
     * example, [10, 20, 50, 40] with a rate of 2 crops 100x80 at (20, 40).
     */
    fun overlayCroppedRegion(
        sourcePath: String,
        targetBitmap: Bitmap,
        coordinates: ArrayList<Number>,
        rateValues: Int,
        thumbWidth: Int,
        thumbHeight: Int
    ): String {
        val mPaint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
        val bmp = decodeImageFile(sourcePath)
        val cropIm = Bitmap.createBitmap(
            bmp,
            coordinates[0].toInt() * rateValues,
            coordinates[1].toInt() * rateValues,
            coordinates[2].toInt() * rateValues,
            coordinates[3].toInt() * rateValues,
            null,
            false
        )
        val thumb = Bitmap.createScaledBitmap(cropIm, thumbWidth, thumbHeight, true)
        // copy makes a mutable ARGB_8888 bitmap, because a Canvas needs a mutable bitmap to draw
        // into.
        val thumbEdit = thumb.copy(Bitmap.Config.ARGB_8888, true)

        val canvas = Canvas(thumbEdit)
        canvas.drawBitmap(targetBitmap, 0F, 0F, mPaint)
        val destPath = getImageDirectory() + "Temp_image" + System.currentTimeMillis()
        val savedPath = saveBitmapToPath(thumbEdit, destPath, Bitmap.CompressFormat.JPEG)
        thumbEdit.recycle()
        bmp.recycle()

        // Throws IllegalStateException if the save failed, so callers never receive a null path.
        return checkNotNull(savedPath) { "Cannot save image: $destPath" }
    }

    /**
     * Reads only the image bounds. If decoding fails, BitmapFactory leaves outWidth and outHeight
     * at -1, so the result can hold -1 rather than null.
     */
    fun readImageSize(uri: Uri?): ImageSize? {
        if (uri == null) return null
        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            val input = IxveLioApplication.get().contentResolver.openInputStream(uri) ?: return null
            input.use { BitmapFactory.decodeStream(it, null, options) }
            ImageSize(options.outWidth, options.outHeight)
        } catch (ex: Exception) {
            AppLogger.logger.logException(ex)
            null
        }
    }

    fun readImageSizeFromPath(filePath: String): ImageSize? =
        readImageSize(Uri.fromFile(File(filePath)))

    /**
     * Deletes the filter thumbnail files by name prefix. If the folder cannot be listed, listFiles
     * returns null and nothing is deleted.
     */
    fun deleteFilterThumbnails() {
        val uriList =
            File(getImageDirectory()).listFiles()
                ?.filter { file ->
                    file.name.startsWith("temp_editor_filter_thumb_")
                }
        uriList?.forEach { FileUtils.deleteFile(it) }
    }

    /**
     * DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, and both are taken from the
     * same clock.
     */
    fun buildImageContentValues(format: Bitmap.CompressFormat): ContentValues =
        ContentValues().apply {
            val compressTypeStr: String =
                if (format == Bitmap.CompressFormat.PNG) "image/png" else "image/jpeg"
            put(MediaStore.Images.ImageColumns.MIME_TYPE, compressTypeStr)
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
        }

    /**
     * Saves to the shared gallery under folderName, adding a watermark when the remote config and
     * preferences call for one. Returns the gallery URI together with a URI of the unwatermarked
     * copy. When no watermark is drawn, the gallery URI is used for both. Returns null on failure.
     */
    fun saveBitmapToGallery(
        bitmap: Bitmap,
        folderName: String = IxveLioApplication.get().getString(R.string.app_name),
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        isSmallImage: Boolean = true
    ): SaveImageResult? {
        // Copy saved before the watermark is drawn
        var nonWatermarkUri: Uri? = null
        // The watermark is drawn only when the remote flag is on, PrefsHelper.runBlockingTrue() is
        // false, and the "enable_watermark" preference is true or unset.
        val fileWatermark =
            if (RemoteConfigs.getFetchConfig().enableWaterMark.orFalse() && !PrefsHelper.runBlockingTrue() &&
                PrefsHelper.getBooleanPref(IxveLioApplication.get(), "enable_watermark", true)
            ) {
                nonWatermarkUri = saveBitmapToPath(
                    bitmap,
                    getImageDirectory() + "snap_edit_temp_non_water_mark.jpg",
                    compressFormat
                )?.run {
                    Uri.fromFile(File(this))
                }
                // The watermark is drawn on a mutable copy, so the caller's bitmap is left
                // unchanged. This copy is the one recycled on every exit path.
                bitmap.copy(bitmap.config, true).also { waterMarkBitmap ->
                    Canvas(waterMarkBitmap).let {
                        val drawableRes = ContextCompat.getDrawable(
                            IxveLioApplication.get(), R.drawable.ic_ixvelio_watermark
                        ) as Drawable

                        // The watermark height is 2% of the longest side, and its width keeps the
                        // drawable's aspect ratio. For 4000x3000 the height is 80 px. An alpha of
                        // 127 out of 255 makes it about half transparent.
                        val tempHeight = (max(bitmap.width, bitmap.height) * 0.02).roundToInt()
                        val tempWidth =
                            drawableRes.intrinsicWidth * tempHeight / drawableRes.intrinsicHeight
                        drawableRes.alpha = 127
                        // This moves the origin so the mark ends one mark-height from the right
                        // edge. Its top sits two heights above the bottom, which leaves a bottom
                        // margin of one height.
                        it.translate(
                            (it.width - tempHeight - tempWidth).toFloat(),
                            (it.height - tempHeight * 2).toFloat()
                        )
                        drawableRes.setBounds(0, 0, tempWidth, tempHeight)
                        drawableRes.draw(it)
                    }
                }
            } else null
        val bitmapToSave = fileWatermark ?: bitmap
        // On Android Q and later the image goes through MediaStore with a relative path. On older
        // versions it is written directly to external storage and then registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values =
                buildImageContentValues(compressFormat).also {
                    it.put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        "Pictures/" + folderName
                    )
                    // IS_PENDING hides the new row from other apps while its bytes are being
                    // written. It is cleared with the update below.
                    it.put(
                        MediaStore.Images.ImageColumns.IS_PENDING, true
                    )
                }

            val uri =
                IxveLioApplication.get().contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
            if (uri != null) {
                val outputStream = IxveLioApplication.get().contentResolver.openOutputStream(uri)
                if (outputStream != null) {
                    try {
                        outputStream.use {
                            bitmapToSave.compress(compressFormat, if (isSmallImage) 90 else 100, it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If the write fails, the half-created MediaStore row is deleted, so no
                        // empty entry is left in the gallery.
                        IxveLioApplication.get().contentResolver.delete(uri, null, null)
                        fileWatermark?.recycle()
                        return null
                    }
                }
                // This step also runs when openOutputStream returned null. In that case the row is
                // published without image data written.
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, false)
                IxveLioApplication.get().contentResolver
                    .update(uri, values, null, null)

                fileWatermark?.recycle()
                return SaveImageResult(uri, nonWatermarkUri ?: uri)
            } else {
                fileWatermark?.recycle()
                return null
            }
        } else {
            // Before Q, the file name is the current time in milliseconds plus an extension,
            // placed in a folder at the root of external storage.
            val storePath =
                Environment.getExternalStorageDirectory()
                    .toString() + File.separator + folderName
            val appDir = File(storePath)
            if (!appDir.exists()) {
                appDir.mkdirs()
            }
            val nameSaved = System.currentTimeMillis().toString() +
                    if (compressFormat == Bitmap.CompressFormat.PNG) ".png" else ".jpg"
            try {
                val file = File(appDir, nameSaved)
                val fos = FileOutputStream(file)
                try {
                    // check turns a false result from compress into an exception. That exception
                    // is caught below, so the partial file is deleted and null is returned.
                    check(fos.use { bitmapToSave.compress(compressFormat, if (isSmallImage) 90 else 100, it) })
                } catch (e: Exception) {
                    e.printStackTrace()
                    file.delete()
                    fileWatermark?.recycle()
                    return null
                }
                val filePath = file.absolutePath
                if (filePath != null) {
                    // On these versions MediaStore learns the file's location through the DATA
                    // column.
                    val values = buildImageContentValues(compressFormat).also {
                        it.put(MediaStore.Images.ImageColumns.DATA, filePath)
                    }
                    IxveLioApplication.get().contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                    )
                }
                fileWatermark?.recycle()
                // getFileUri turns the file into a URI that can be returned to callers. The same
                // URI stands in for the unwatermarked one when no watermark was drawn.
                val fileUri = IxveLioApplication.get().getFileUri(file)
                return SaveImageResult(fileUri, nonWatermarkUri ?: fileUri)
            } catch (e: IOException) {
                AppLogger.logger.tag("LogService").error(e, "Unable to create new file ")
            }
        }
        return null
    }

    /**
     * The file is created in the app's external Pictures folder. Its name starts with
     * "snap_edit_camera", and because the suffix is null, File.createTempFile gives it the ".tmp"
     * extension.
     */
    fun createCameraTempFile(): File {
        val tempImageFile = File.createTempFile(
            "snap_edit_camera",
            null,
            IxveLioApplication.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
        return tempImageFile.also { it.absolutePath }
    }

}
