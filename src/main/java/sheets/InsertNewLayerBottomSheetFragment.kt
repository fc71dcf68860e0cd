/*
 * Builds the insert-layer sheet's view in code: a title, then the gallery's newest photos in rows
 * of three. onCreateView gets the photo uris from galleryPhotos, decodes each with thumbnail and
 * wires each tile to pick. pick posts the uri as a fragment result to the parent fragment manager
 * and dismisses the sheet, after which onDismiss runs listener. Subclasses change only the title,
 * through titleRes.
 */
package sheets

import android.content.ContentUris
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerSource

/**
 * The layer editor's insert-layer sheet, opened on [defaultTab]. Its gallery tab lists the phone's
 * photos (newest first); a tapped photo goes back as the fragment result
 * "InsertNewLayerBottomSheetFragment" ("uri") and the sheet closes. [listener] runs when it closes.
 */
open class InsertNewLayerBottomSheetFragment : BottomSheetDialogFragment() {
    var defaultTab: InsertLayerSource = InsertLayerSource.GALLERY
    /**
     * Runs on every dismissal, whether a photo was picked or the user closed the sheet, and its
     * return value is ignored.
     */
    var listener: (() -> Any?)? = null

    /**
     * Open so AddImageBottomSheetFragment can swap the title; it is read once, when the view is
     * built.
     */
    open val titleRes: Int get() = R.string.layereditor7h_insert_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(24, 24, 24, 24) }
        root.addView(TextView(context).apply { setText(titleRes); textSize = 18f })
        var row: LinearLayout? = null
        // A new row starts at indices 0, 3, 6 and 9, so twelve photos give four rows; an empty
        // gallery leaves only the title.
        galleryPhotos().forEachIndexed { i, uri ->
            if (i % 3 == 0) row = LinearLayout(context).also { root.addView(it) }
            // row is set before this point because index 0 always starts one; tiles share their
            // row by weight, so a last row with fewer photos has wider tiles.
            row!!.addView(ImageView(context).apply {
                id = R.id.layer_photo
                // The number in the description starts at 1, so the first tile reads as photo 1.
                contentDescription = getString(R.string.layereditor7h_photo, i + 1)
                scaleType = ImageView.ScaleType.CENTER_CROP
                // A failed decode gives null, which leaves the tile blank but still clickable.
                setImageBitmap(thumbnail(uri))
                setOnClickListener { pick(uri) }
            }, LinearLayout.LayoutParams(0, 300, 1f).apply { setMargins(6, 6, 6, 6) })
        }
        return root
    }

    /** The photos of the phone's gallery, newest first (at most 12). */
    private fun galleryPhotos(): List<Uri> {
        val result = ArrayList<Uri>()
        // Any exception from the query, such as a denied read, is swallowed, and the uris gathered
        // so far are returned (possibly none).
        runCatching {
            requireContext().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { c ->
                while (c.moveToNext() && result.size < 12) {
                    // Column 0 is _ID, the only column asked for, and it is turned into a content
                    // uri for that image.
                    result.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)))
                }
            }
        }
        return result
    }

    private fun thumbnail(uri: Uri) = runCatching {
        requireContext().contentResolver.openInputStream(uri)?.use {
            // inSampleSize 4 decodes at a quarter of each side, so a 4000x3000 photo becomes
            // 1000x750, a sixteenth of the pixels.
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = 4 })
        }
    }.getOrNull()

    private fun pick(uri: Uri) {
        // The listener must be registered on this same parent fragment manager under the key
        // "InsertNewLayerBottomSheetFragment" and read the Uri at "uri".
        parentFragmentManager.setFragmentResult("InsertNewLayerBottomSheetFragment", bundleOf("uri" to uri))
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the dialog's own dismissal handling in super.
        listener?.invoke()
    }
}
