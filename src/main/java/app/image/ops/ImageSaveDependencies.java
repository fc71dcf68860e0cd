/*
 * Plain holder that stores the application as context, an ApiService and an ImageUtils instance in
 * final fields; it has no behaviour of its own.
 */
package app.image.ops;

import android.app.Application;
import android.content.Context;

import app.remove.service.ApiService;

public final class ImageSaveDependencies {
    public final ImageUtils saver;

    public final Context context;

    public final ApiService settings;


    public ImageSaveDependencies(Application application, ApiService pngKeepQualityProvider, ImageUtils imageSaverProvider) {

        this.context = application;
        this.settings = pngKeepQualityProvider;
        this.saver = imageSaverProvider;
    }
}
