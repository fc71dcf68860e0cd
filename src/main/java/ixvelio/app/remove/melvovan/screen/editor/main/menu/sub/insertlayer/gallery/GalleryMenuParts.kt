package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import ixvelio.app.remove.screen.picker.ImagePickerViewModel

/**
 * The gallery insert menu's view model is the image picker's: the phone's albums (the first
 * selected), an album's photos paged, the camera's file.
 */
typealias GalleryLayerViewModel = ImagePickerViewModel

/** A screen that hands its view model on ([GalleryFragment] hands its own to its handlers). */
interface SessionEntry<T> {
    fun getViewModel(): T
}

/**
 * The gallery menu's controllers' listener: [GalleryFragment], which both controllers take (the
 * albums' and the photos') and cast back to call it.
 */
interface AlbumPickerListener

/** The photos' controller's name for the same listener. */
typealias ImagePickerListener = AlbumPickerListener
