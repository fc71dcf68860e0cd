/*
 * Builds a stock screen controller on demand. Flag 0 gives a collection controller wired to
 * FragmentCallback 0, which opens a collection. Any other flag gives a photo controller wired to
 * callback 6, which selects a photo.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

class ControllerInitializer(
    private val fragment: StockFragment, private val flag: Int,
) : () -> Any {
    override fun invoke(): Any {

        return if (flag == 0)
            StockCollectionController().apply {
                callback = FragmentCallback(fragment, 0)
            }
        else
            StockPhotoController().apply {
                callback = FragmentCallback(fragment, 6)
            }

    }
}
