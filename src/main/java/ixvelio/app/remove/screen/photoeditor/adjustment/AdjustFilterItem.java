/*
 * Sets an adjustment filter's numeric range from mask bits. Bit 16 passes -100 in place of 0, and
 * bit 32 passes 100 in place of maxValue. With mask 48, both become -100 and 100.
 */
package ixvelio.app.remove.screen.photoeditor.adjustment;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import ixvelio.app.remove.screen.photoeditor.filter.FilterItem;

public final class AdjustFilterItem extends FilterItem {
    public AdjustFilterItem(java.lang.String title, GPUImageFilter imageFilter, int iconRes, int nameRes, float maxValue, int mask) {
        super(title, imageFilter, iconRes, nameRes, (mask & 16) != 0 ? -100.0f : 0.0f, (mask & 32) != 0 ? 100.0f : maxValue, 0f);
    }
}
