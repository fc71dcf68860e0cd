/*
 * Routes a row click to one of three handlers chosen by the type code fixed at construction,
 * casting the stored owner and item to the types that code expects. Type 0 treats owner as a
 * DetectedObjectAdapter and item as a DetectObjectModel, type 1 hands off to BackdropController,
 * and every other value goes to ClothController. The position is passed along unchanged. An owner
 * or item of the wrong type for its code fails with a ClassCastException at click time, not at
 * construction.
 */
package app.editor.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.norvitra.data.ClothItem;
import ixvelio.app.remove.norvitra.screen.editor.backdrop.BackdropController;
import ixvelio.app.remove.norvitra.screen.editor.cloth.ClothController;

import kotlin.jvm.functions.Function2;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object item;
    public final int position;

    public ClickDispatcher(Object owner, Object item, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DetectedObjectAdapter adapter = (DetectedObjectAdapter) this.owner;
                DetectObjectModel obj = (DetectObjectModel) this.item;
                int position = this.position;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(obj, "$obj");
                // Clicks on an object whose mask id is still pending are dropped. Otherwise the
                // new state is the inverse of the selection stored at this position, it is applied
                // to every object sharing the mask id, and the listener, if set, is told.
                if (!adapter.pendingMaskIds.contains(obj.getRequiredMaskId())) {
                    boolean isSelected = !((DetectObjectModel) adapter.objects.get(position)).isSelected();
                    adapter.setObjectsSelected(kotlin.collections.SetsKt.setOf(obj.getRequiredMaskId()), isSelected);
                    Function2 listener = adapter.selectionListener;
                    if (listener != null) {
                        listener.invoke(obj.getRequiredMaskId(), isSelected);
                    }
                }
                break;
            case 1:
                BackdropController backdropController = (BackdropController) this.owner;
                // The backdrop and cloth controllers also receive the clicked view, through their
                // static onItemClick helpers.
                BackdropController.onItemClick(backdropController, (ClothItem) this.item, this.position, view);
                break;
            default:
                ClothController clothController = (ClothController) this.owner;
                ClothController.onItemClick(clothController, (ClothItem) this.item, this.position, view);
                break;
        }
    }
}
