/*
 * A TransformCallback implementation that holds an EditBackgroundFragment and a
 * SnapLayerImageView, both set once at construction; it declares no methods of its own.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import ixvelio.app.remove.customview.layer.SnapLayerImageView;

import transform.TransformCallback;

public final class LayerTransformCallback implements TransformCallback {
    public final EditBackgroundFragment fragment;
    public final SnapLayerImageView view;

    public LayerTransformCallback(EditBackgroundFragment fragment, SnapLayerImageView view) {
        this.fragment = fragment;
        this.view = view;
    }
}
