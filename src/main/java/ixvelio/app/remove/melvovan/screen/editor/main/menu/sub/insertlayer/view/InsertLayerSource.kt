package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view

/** The tabs of the insert-layer sheet: the phone's gallery, stock photos, graphics, collections. */
enum class InsertLayerSource { GALLERY, STOCK, GRAPHIC, COLLECTION }
