/*
 * Epoxy model click listener for the video picker grid, where the kind chosen at construction
 * picks the controller handler. Each handler is a static method that receives the controller, the
 * clicked model and holder cast to concrete types, the view and the position.
 */
package ixvelio.app.remove.screen.video.picker;

import android.view.View;

import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.EpoxyModel;

public final class VideoPickerEpoxyClickListener implements OnModelClickListener {
    public final int kind;
    public final VideoPickerController controller;

    public VideoPickerEpoxyClickListener(VideoPickerController videoPickerController, int i) {
        this.kind = i;
        this.controller = videoPickerController;
    }

    @Override
    public final void onClick(EpoxyModel model, Object obj, View view, int i) {
        int i2 = this.kind;
        VideoPickerController videoPickerController = this.controller;
        // Kind 0 goes to gallery items, 1 to empty items and any other value to the camera. Each
        // kind must be attached only to its matching model and holder types, or the casts throw
        // ClassCastException.
        switch (i2) {
            case 0:
                VideoPickerController.onGalleryImageClicked(videoPickerController, (app.epoxy.models.SnapImageEpoxyModel) model, (app.epoxy.models.ImageViewHolder) obj, view, i);
                break;
            case 1:
                VideoPickerController.onEmptyImageClicked(videoPickerController, (app.epoxy.models.EmptyImageEpoxyModel) model, (app.epoxy.models.AddPhotoViewBindings) obj, view, i);
                break;
            default:
                VideoPickerController.onCameraClicked(videoPickerController, (app.epoxy.models.CameraEpoxyModel) model, (app.epoxy.models.RootViewHolder) obj, view, i);
                break;
        }
    }
}
