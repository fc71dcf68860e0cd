package ixvelio.app.remove.screen.video.picker;

import android.view.View;

import com.airbnb.epoxy.c1_2;
import com.airbnb.epoxy.h0_2;

/**
 * kind picks the handler: 0 gallery item, 1 empty item, anything else camera.
 */
public final class VideoPickerEpoxyClickListener implements c1_2 {
    public final int kind;
    public final VideoPickerController controller;

    public VideoPickerEpoxyClickListener(VideoPickerController videoPickerController, int i) {
        this.kind = i;
        this.controller = videoPickerController;
    }

    @Override
    public final void e(h0_2 model, Object obj, View view, int i) {
        int i2 = this.kind;
        VideoPickerController videoPickerController = this.controller;
        switch (i2) {
            // Each cast assumes the listener was registered on models of the matching kind. A
            // mismatch throws ClassCastException.
            case 0:
                VideoPickerController.onGalleryImageClicked(videoPickerController, (vs.GalleryItemModel) model, (vs.GalleryItemView) obj, view, i);
                break;
            case 1:
                VideoPickerController.onEmptyImageClicked(videoPickerController, (vs.EmptyItemModel) model, (vs.EmptyItemView) obj, view, i);
                break;
            default:
                VideoPickerController.onCameraClicked(videoPickerController, (vs.CameraItemModel) model, (vs.CameraItemView) obj, view, i);
                break;
        }
    }
}
