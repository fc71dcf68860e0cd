/*
 * Empty marker interface with no methods.
 */
package ixvelio.app.remove.screen.video.picker;

public interface VideoPickerMarker {
}
