/*
 * A RecyclerView adapter listing detected objects; each row shows a decoded mask image, a title
 * and one of three states: removed, selected or plain. objects is the row list, selectedMaskIds
 * tracks which mask ids are selected, maskBitmaps caches decoded masks by mask id, and
 * pendingMaskIds blocks clicks for the ids it holds. A row click goes through onObjectClick to
 * setObjectsSelected, which updates the id set and every matching model, refreshes their rows, and
 * then reports to selectionListener. Objects are matched by mask id, so several objects sharing
 * one id are selected and deselected together.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import com.bumptech.glide.request.RequestOptions;

import app.editor.util.PassportScreensKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;


import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ixvelio.app.remove.R;
import ixvelio.app.remove.network.model.DetectObjectModel;


import kotlin.jvm.functions.Function2;

import app.viewbinding.DetectedObjectItemBinding;

import androidx.viewbinding.ViewBindings;

public final class DetectedObjectAdapter extends RecyclerView.Adapter {
    /**
     * The row list; the index n in onBindViewHolder is a position in this list.
     */
    public ArrayList objects = new ArrayList();
    public LinkedHashSet selectedMaskIds = new LinkedHashSet();
    /**
     * Decoded mask bitmaps keyed by mask id, filled lazily during binding so each id is decoded
     * once while its entry stays.
     */
    public LinkedHashMap maskBitmaps = new LinkedHashMap();
    /**
     * Mask ids whose rows ignore clicks; this class only reads the set.
     */
    public LinkedHashSet pendingMaskIds = new LinkedHashSet();
    public Function2<? super DetectObjectModel, ? super Boolean, kotlin.Unit> selectionListener;

    /**
     * Returns a new list of the objects not flagged removed, in list order, and leaves the
     * adapter's own list untouched.
     */
    public final ArrayList<DetectObjectModel> getNonRemovedObjects() {
        ArrayList nonRemovedObjects = new ArrayList();
        Iterator it = this.objects.iterator();
        while (it.hasNext()) {
            Object nextObj = it.next();
            if (!((DetectObjectModel) nextObj).isRemoved()) {
                nonRemovedObjects.add(nextObj);
            }
        }
        return nonRemovedObjects;
    }

    /**
     * Changes selection for every object whose mask id is in currentSet, not just one row. For
     * example, rows [A:m1, B:m2, C:m1] with currentSet {m1} and selected true add m1 to
     * selectedMaskIds, mark A and C selected, and notify positions 0 and 2.
     */
    public final void setObjectsSelected(Set currentSet, boolean selected) {
        Set currentSelectedIds = this.selectedMaskIds;
        if (selected) {
            currentSelectedIds.addAll((Collection) currentSet);
        } else {
            currentSelectedIds.removeAll((Collection) currentSet);
        }
        Iterator it = this.objects.iterator();
        int objectIndex = 0;
        while (it.hasNext()) {
            int objIndex = objectIndex + 1;
            // objectIndex turns negative only if the counter overflows past Integer.MAX_VALUE, and
            // that case throws instead of notifying a bad position.
            if (objectIndex < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            DetectObjectModel model = (DetectObjectModel) it.next();
            if (currentSet.contains(model.getRequiredMaskId())) {
                model.setSelected(selected);
                // Notifying each changed position rebinds that row, so onBindViewHolder redraws
                // its border and overlays.
                notifyItemChanged(objectIndex);
            }
            objectIndex = objIndex;
        }
    }

    @Override
    public final int getItemCount() {
        return this.objects.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        RecyclerView.ViewHolder holderType = holder;
        Intrinsics.checkNotNullParameter(holderType, "holder");
        DetectObjectModel detectModel = (DetectObjectModel) this.objects.get(n);
        Intrinsics.checkNotNullParameter(detectModel, "obj");
        DetectedObjectAdapter adapterType = ((DetectedObjectViewHolder) holderType).adapter;

        // The base64 mask is decoded only on the first bind for its mask id; later binds reuse the
        // cached bitmap.
        if (!adapterType.maskBitmaps.containsKey(detectModel.getRequiredMaskId())) {
            String requiredMaskId = detectModel.getRequiredMaskId();
            String encoded = detectModel.getMaskImageBase64();
            Context context = ((LinearLayout) ((DetectedObjectViewHolder) holderType).binding.root).getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            adapterType.maskBitmaps.put(requiredMaskId, PassportScreensKt.decodeBase64Bitmap(context, encoded));
        }

        // Glide loads the cached bitmap as a Drawable into the row image, using the row root as
        // its context and disk caching for all data.
        Glide.with((LinearLayout) ((DetectedObjectViewHolder) holderType).binding.root).as(Drawable.class).load((Bitmap) adapterType.maskBitmaps.get(detectModel.getRequiredMaskId())).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into((ShapeableImageView) ((DetectedObjectViewHolder) holderType).binding.img);

        boolean isRemoved = detectModel.isRemoved();
        View borderBinding = (View) ((DetectedObjectViewHolder) holderType).binding.border;
        // Removed takes priority over selected: a removed row shows only its removed overlay, a
        // selected row shows the border and the selected overlay, and any other row hides all
        // three.
        if (isRemoved) {
            DetectedObjectItemBinding objectViewBinding = ((DetectedObjectViewHolder) holderType).binding;
            Intrinsics.checkNotNullExpressionValue(objectViewBinding.removedOverlay, "removedOverlay");
            ((View) objectViewBinding.removedOverlay).setVisibility(0);
            Intrinsics.checkNotNullExpressionValue(borderBinding, "border");
            borderBinding.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(objectViewBinding.selectedOverlay, "selectedOverlay");
            ((View) objectViewBinding.selectedOverlay).setVisibility(8);
        } else if (detectModel.isSelected()) {
            DetectedObjectItemBinding objectBinding1 = ((DetectedObjectViewHolder) holderType).binding;
            Intrinsics.checkNotNullExpressionValue(objectBinding1.removedOverlay, "removedOverlay");
            ((View) objectBinding1.removedOverlay).setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(borderBinding, "border");
            borderBinding.setVisibility(0);
            Intrinsics.checkNotNullExpressionValue(objectBinding1.selectedOverlay, "selectedOverlay");
            ((View) objectBinding1.selectedOverlay).setVisibility(0);
        } else {
            DetectedObjectItemBinding objectBinding2 = ((DetectedObjectViewHolder) holderType).binding;
            Intrinsics.checkNotNullExpressionValue(objectBinding2.removedOverlay, "removedOverlay");
            ((View) objectBinding2.removedOverlay).setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(borderBinding, "border");
            borderBinding.setVisibility(8);
            Intrinsics.checkNotNullExpressionValue(objectBinding2.selectedOverlay, "selectedOverlay");
            ((View) objectBinding2.selectedOverlay).setVisibility(8);
        }

        TextView textView = (TextView) ((DetectedObjectViewHolder) holderType).binding.title;
        String str = detectModel.getObjectName();
        // A null object name shows as an empty title.
        if (str == null) {
            str = "";
        }
        textView.setText((CharSequence) str);

        ((FrameLayout) ((DetectedObjectViewHolder) holderType).binding.rootItem).setOnClickListener(view -> adapterType.onObjectClick(detectModel, n));
    }

    /**
     * A click on a row (ClickDispatcher's detected-object case, whose other cases wait for the
     * passport backdrop and cloth controllers): ignored while the object's mask id is pending,
     * else the row's selection flips and the listener hears the object and its new state.
     */
    public final void onObjectClick(DetectObjectModel obj, int position) {
        // The pending check runs first, so a click on a pending object changes nothing and the
        // listener is not called.
        if (!this.pendingMaskIds.contains(obj.getRequiredMaskId())) {
            // The new state is the inverse of the model at position, so position must still point
            // at this object when the click arrives.
            boolean isSelected = !((DetectObjectModel) this.objects.get(position)).isSelected();
            // setObjectsSelected refreshes every row sharing the mask id before the listener runs.
            setObjectsSelected(kotlin.collections.SetsKt.setOf(obj.getRequiredMaskId()), isSelected);
            if (this.selectionListener != null) {
                this.selectionListener.invoke(obj, isSelected);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int n) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated without attaching, because RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detected_object_item, parent, false);

        // n2 holds the id being looked up, so the exception names the first of the six required
        // children that is missing.
        int n2 = R.id.border;
        View versionView = ViewBindings.findChildViewById(view, R.id.border);

        if (versionView != null) {
            n2 = R.id.img;
            ShapeableImageView adView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.img);

            if (adView != null) {
                n2 = R.id.removed_overlay;
                View activityTitle = ViewBindings.findChildViewById(view, R.id.removed_overlay);

                if (activityTitle != null) {
                    n2 = R.id.root_item;
                    FrameLayout checkBox = (FrameLayout) ViewBindings.findChildViewById(view, R.id.root_item);

                    if (checkBox != null) {
                        n2 = R.id.selected_overlay;
                        View view7 = ViewBindings.findChildViewById(view, R.id.selected_overlay);

                        if (view7 != null) {
                            n2 = com.inmobi.ads.R.id.title;
                            TextView view8 = (TextView) ViewBindings.findChildViewById(view, com.inmobi.ads.R.id.title);

                            if (view8 != null) {
                                DetectedObjectItemBinding itemBinding = new DetectedObjectItemBinding(
                                    (LinearLayout) view,
                                    versionView, adView,
                                    activityTitle,
                                    checkBox, view7,
                                    view8);

                                // The holder keeps this adapter so binding can reach the shared
                                // mask cache and the click handler.
                                return new DetectedObjectViewHolder(this, itemBinding);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed, so no holder is ever returned with an incomplete
        // binding.
        String missingView = view.getResources().getResourceName(n2);

        throw new NullPointerException("Missing required view with ID: ".concat(missingView));
    }
}
