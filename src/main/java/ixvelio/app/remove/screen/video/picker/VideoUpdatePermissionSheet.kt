/*
 * Bottom sheet offering two permission choices. Each choice is forwarded to the host
 * VideoPickerActivity before the sheet dismisses; with another host, a click only dismisses. The
 * companion launcher builds this sheet and maps an integer to a VideoPickerOption entry by
 * ordinal.
 */
package ixvelio.app.remove.screen.video.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.BottomSheetVideoUpdatePermissionBinding
import bottomsheet.BottomSheetFragment

class VideoUpdatePermissionSheet : BottomSheetFragment() {

    private var binding: BottomSheetVideoUpdatePermissionBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.bottom_sheet_video_update_permission, container, false
        ).apply {
            // The binding is kept so onViewCreated can wire the buttons, and it is set before that
            // callback runs.
            binding = BottomSheetVideoUpdatePermissionBinding.bind(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireNotNull(binding).selectMorePhoto.setOnClickListener {
            (activity as? VideoPickerActivity)?.selectMorePhotos()
            dismiss()
        }

        requireNotNull(binding).updatePermission.setOnClickListener {
            (activity as? VideoPickerActivity)?.openPermissionSettings()
            dismiss()
        }
    }

    /**
     * An integer outside the range of VideoPickerOption entries throws IndexOutOfBoundsException.
     */
    companion object DEFAULT_SHEET_SIZE : bottomsheet.PermissionSheetLauncher({ VideoUpdatePermissionSheet() }, { VideoPickerOption.entries[it] })
}
