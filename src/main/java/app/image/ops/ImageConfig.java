/*
 * Holds image sizing values read once from RemoteConfigs at construction, alongside the injected
 * ImageUtils and ApiService. The preview size falls back from the preview dimension to the high
 * dimension and then to 1920, and currentSize starts equal to it.
 */
package app.image.ops;

import android.app.Application;
import android.content.Context;

import app.remove.service.ApiService;

public final class ImageConfig {

    public final ImageUtils imageStore;

    public final int defaultSize;

    public final int previewSize;
    public Context context;
    public int currentSize;

    public final ApiService scope;

    public ImageConfig(Application application, ApiService scope, ImageUtils imageStore) {
        this.scope = scope;
        this.imageStore = imageStore;
        RemoteConfigs remoteConfigs = RemoteConfigs.INSTANCE;
        this.defaultSize = RemoteConfigs.getStandardDimension2();
        Integer previewDimension = RemoteConfigs.getImageConfig().getPreviewDimension();
        int size;
        if (previewDimension != null) {
            size = previewDimension;
        } else {
            Integer highDimension = RemoteConfigs.getImageConfig().getHighDimension();
            // Example: a null preview dimension with a high dimension of 1440 gives 1440, and both
            // null give 1920.
            size = highDimension != null ? highDimension.intValue() : 1920;
        }
        this.previewSize = size;
        this.currentSize = previewSize;
    }
}
