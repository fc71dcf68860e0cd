/*
 * Immutable state for the picker's album selector: every album that was loaded, plus the one
 * currently chosen, which may be null. Value-based equals and hashCode let state holders such as
 * MutableStateFlow drop an update that equals the current value.
 */
package ixvelio.app.remove.screen.picker;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import media.Album;

public final class ImagePickerUiModel {
    public final List<Album> allAlbums;
    public final Album selectedAlbum;

    /**
     * Starting state before any albums load: an empty list and no selection.
     */
    public ImagePickerUiModel() {
        this((List) EmptyList.INSTANCE, null);
    }

    public ImagePickerUiModel(List<Album> allAlbums, Album selectedAlbum) {
        Intrinsics.checkNotNullParameter(allAlbums, "allAlbums");
        this.allAlbums = allAlbums;
        this.selectedAlbum = selectedAlbum;
    }

    /**
     * Keeps the album list of the given model and replaces only the selection; passing null clears
     * it.
     */
    public static ImagePickerUiModel copyWithSelectedAlbum(ImagePickerUiModel model, Album selectedAlbum) {
        List allAlbums = model.allAlbums;
        Intrinsics.checkNotNullParameter(allAlbums, "allAlbums");
        return new ImagePickerUiModel(allAlbums, selectedAlbum);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImagePickerUiModel)) {
            return false;
        }
        ImagePickerUiModel other = (ImagePickerUiModel) obj;
        if (!Intrinsics.areEqual((Object) this.allAlbums, (Object) other.allAlbums)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.selectedAlbum, (Object) other.selectedAlbum)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination; with no selected album the result is just
        // allAlbums.hashCode() * 31, and a list hash of 5 would give 155.
        int hashCode = this.allAlbums.hashCode() * 31;
        Album album = this.selectedAlbum;
        return hashCode + (album != null ? album.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ImagePickerUiModel(allAlbums=" + this.allAlbums + ", selectedAlbum=" + this.selectedAlbum + ")";
    }
}
