package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view

import androidx.annotation.StringRes

/** One tab of an insert-layer pager: its title and the source it lists. */
data class InsertLayerTab(@StringRes val titleRes: Int, val source: InsertLayerSource)
