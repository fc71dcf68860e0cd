package ixvelio.app.remove.screen.photoeditor.crop

/** Told which crop option the user tapped in CropMenuView. */
interface CropListener {
    fun onCropItemSelected(item: CropItem) {}
}
