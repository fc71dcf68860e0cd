/*
 * Holds the application context, an ApiService and the FileStore that ImageSaveCoroutine reads to
 * save files. It also holds a mutable EffectResult cache that starts as EffectResult(null, "1").
 */
package app.image.ops;

import android.app.Application;
import android.content.Context;

import results.EffectResult;
import app.remove.service.ApiService;
import storage.FileStore;

public final class ImageStorage {
    public final Context context;
    public final ApiService settings;

    public final FileStore fileStore;
    public EffectResult cache;

    public ImageStorage(Application application, ApiService settings, FileStore fileStore) {
        this.context = application;
        this.settings = settings;
        this.fileStore = fileStore;
        this.cache = new EffectResult(null, "1");
    }
}
