package sheets

import ixvelio.app.remove.R

/**
 * The sheet that picks an image layer's picture: a new layer ("KEY_NEW_LAYER") or the tapped
 * layer's replacement. The editor tells the two apart by its pending layer id.
 */
class AddImageBottomSheetFragment : InsertNewLayerBottomSheetFragment() {
    override val titleRes: Int
        get() = if (arguments?.getBoolean("KEY_NEW_LAYER") != false) R.string.layereditor7h_insert_title
        else R.string.layereditor7h_replace_title
}
