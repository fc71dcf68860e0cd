/*
 * Callback that receives an Album through its single onAlbumSelected method.
 */
package ixvelio.app.remove.screen.picker;

import media.Album;

public interface AlbumSelectionListener {
    void onAlbumSelected(Album album);
}
