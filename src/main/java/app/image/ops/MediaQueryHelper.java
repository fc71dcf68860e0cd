/*
 * Holds the application context for MediaStore queries and the column lists used for video rows
 * and bucket rows. VideoSectionsLoader reads this context and bucketProjection.
 */
package app.image.ops;

import android.app.Application;
import android.content.Context;

public final class MediaQueryHelper {

    public final Context context;

    public static final String[] videoProjection = {"_id", "_display_name", "datetaken", "bucket_display_name", "mime_type"};

    public static final String[] bucketProjection = {"_id", "bucket_id", "bucket_display_name"};

    public MediaQueryHelper(Application application) {
        this.context = application;
    }
}
