/*
 * Routes one callback to the confirm sheet's actions by type. Type 0 closes the sheet, and type 1
 * posts true under the key BackgroundGenerationConfirmDialogFragment and then closes it. Any other
 * type treats its argument as a Uri and loads that image into the sheet's preview with Coil.
 */
package dialogs

import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import coil.Coil
import coil.request.ImageRequest
import androidx.fragment.app.setFragmentResult
import ixvelio.app.remove.R

class BackgroundDialogClickHandler(
    private val dialog: BackgroundGenerationConfirmDialogFragment,
    val type: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                handleClick(p1 as View)
            }
            1 -> {
                handleClick(p1 as View)
            }
            else -> {
                (p1 as Uri).let { uri ->
                    val imageView = dialog.binding.imBg
                    // The request targets imBg, so Coil writes the image straight into it and
                    // shows the placeholder until loading ends.
                    val downloadManager = Coil.imageLoader(imageView.context)
                    val request = ImageRequest.Builder(imageView.context)
                    request.data(uri)
                    request.target(imageView)
                    request.placeholder(R.drawable.ic_image_place_holder)
                    downloadManager.enqueue(request.build())
                }
            }
        }
    }

    private fun handleClick(view: View) {
        when (type) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.setFragmentResult("BackgroundGenerationConfirmDialogFragment", bundleOf("data" to true))
                dialog.dismiss()
            }
        }
    }

}
