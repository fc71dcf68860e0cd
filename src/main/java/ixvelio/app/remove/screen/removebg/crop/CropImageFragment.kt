package ixvelio.app.remove.screen.removebg.crop

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The cut-out's crop screen; its error popup's retry crops again through [viewModel]. */
class CropImageFragment : Fragment() {
    val viewModel: CropViewModel by viewModel()
}
