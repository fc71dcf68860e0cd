/*
 * Holds one detected-object row: its inflated binding, whose root LinearLayout becomes the item
 * view, and the adapter that created it, which onBindViewHolder uses to reach the mask cache and
 * click handling.
 */
package app.editor.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.DetectedObjectItemBinding;

public final class DetectedObjectViewHolder extends RecyclerView.ViewHolder {
    public final DetectedObjectAdapter adapter;
    public final DetectedObjectItemBinding binding;

    public DetectedObjectViewHolder(DetectedObjectAdapter adapter, DetectedObjectItemBinding detectedObjectItemBinding) {
        super((LinearLayout) detectedObjectItemBinding.root);
        this.adapter = adapter;
        this.binding = detectedObjectItemBinding;
    }
}
