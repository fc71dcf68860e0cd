/*
 * Routes Epoxy item clicks in the image picker grid to the matching ImagePickerController handler,
 * chosen by the index fixed at construction.
 */
package ixvelio.app.remove.screen.picker;

import android.view.View;

import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.EpoxyModel;

import app.epoxy.models.AddPhotoViewBindings;
import app.epoxy.models.CameraEpoxyModel;
import app.epoxy.models.EmptyImageEpoxyModel;
import app.epoxy.models.ImageViewHolder;
import app.epoxy.models.RootViewHolder;
import app.epoxy.models.SnapImageEpoxyModel;

public final class ImagePickerModelClickListener implements OnModelClickListener {
    public final int index;
    public final ImagePickerController controller;

    public ImagePickerModelClickListener(ImagePickerController imagePickerController, int i) {
        this.index = i;
        this.controller = imagePickerController;
    }

    /**
     * Index 0 handles snap image cells, 1 handles the empty "add photo" cell, and any other value
     * handles the camera cell. The casts assume the listener was attached to a model of that kind,
     * so a mismatched index throws ClassCastException on the first click.
     */
    @Override
    public final void onClick(EpoxyModel model, Object viewHolder, View view, int i) {
        int i2 = this.index;
        ImagePickerController controller = this.controller;
        switch (i2) {
            case 0:
                ImagePickerController.onSnapImageClick(controller, (SnapImageEpoxyModel) model, (ImageViewHolder) viewHolder, view, i);
                return;
            case 1:
                ImagePickerController.onEmptyImageClick(controller, (EmptyImageEpoxyModel) model, (AddPhotoViewBindings) viewHolder, view, i);
                return;
            default:
                ImagePickerController.onCameraClick(controller, (CameraEpoxyModel) model, (RootViewHolder) viewHolder, view, i);
                return;
        }
    }
}
