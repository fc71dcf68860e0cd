/*
 * Moves a finished file into shared storage as a coroutine body and returns where it ended up. The
 * display name is the last path segment. A name whose last dot part is mp4 in any case goes to
 * FileStore.saveVideo, and anything else is published as an image. From API 29 the image is
 * inserted through MediaStore as pending, copied, then published. Below API 29 it is copied into
 * an app-named folder under external storage and registered by path. In both image branches the
 * source file is then deleted, and any throwable propagates unchanged.
 */
package app.image.ops;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.karumi.dexter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.editor.util.PassportScreensKt;
import storage.FileStore;

public final class ImageSaveCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final String filePath;
    public final ImageStorage manager;

    public ImageSaveCoroutine(ImageStorage manager, String filePath, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.manager = manager;
        this.filePath = filePath;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ImageSaveCoroutine(manager, filePath, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ImageSaveCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        try {
            kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(value);
            String savedUri;
            FileStore fileStore = manager.fileStore;
            String filePath = this.filePath;
            // Calling getClass on fileStore throws NullPointerException before any work starts
            // when the storage holds no FileStore.
            fileStore.getClass();

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filePath, "filePath");
            // For example, "/data/x/out.JPG" has last segment "out.JPG" and last dot part "JPG",
            // which isn't mp4, so it is saved as an image. A name without a dot uses the whole
            // name as its extension.
            List saveImage = kotlin.text.StringsKt.split(filePath, new String[]{"/"}, false, 0);
            String displayName = (String) kotlin.collections.CollectionsKt.last(saveImage);

            String extension = (String) kotlin.collections.CollectionsKt.last(kotlin.text.StringsKt.split(displayName, new String[]{"."}, false, 0));
            Boolean isVideo;
            if (extension != null) {
                isVideo = Boolean.valueOf(kotlin.text.StringsKt.equals(extension, "mp4", true));
            } else {
                isVideo = null;
            }

            if (PassportScreensKt.orFalse(isVideo)) {
                savedUri = fileStore.saveVideo(filePath, displayName);
            } else {
                Context context = fileStore.context;
                // The app name becomes the Pictures subfolder in both image branches.
                String string = context.getString(R.string.app_name);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                if (Build.VERSION.SDK_INT >= 29) {
                    android.content.ContentValues values = new android.content.ContentValues();
                    values.put("mime_type", "image/jpg");
                    // date_added is in seconds while datetaken is in milliseconds, hence the
                    // division by 1000.
                    values.put("date_added", new Long(System.currentTimeMillis() / 1000));
                    values.put("relative_path", "Pictures/" + string);
                    values.put("datetaken", new Long(System.currentTimeMillis()));
                    values.put("title", displayName);
                    values.put("_display_name", displayName);
                    // MediaStore keeps a pending item hidden from other apps until is_pending is
                    // cleared after the copy below.
                    values.put("is_pending", true);
                    android.net.Uri uri = context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // A null Uri means MediaStore refused the row. Throwing here stops the copy,
                    // the update and the source deletion from running.
                    if (uri == null) {
                        throw new java.io.IOException("MediaStore insert failed");
                    }
                    if (uri != null) {
                        java.io.OutputStream openOutputStream = null;
                        try {
                            openOutputStream = context.getContentResolver().openOutputStream(uri);
                            File fileSource = new File(filePath);
                            if (openOutputStream != null) {
                                FileStore.copyTo(openOutputStream, fileSource);
                            }
                            if (openOutputStream != null) {
                                openOutputStream.close();
                            }
                        } catch (Throwable throwable) {
                            // On any copy failure the stream is closed, ignoring close errors, and
                            // the pending row is deleted so no empty entry stays behind. The
                            // original throwable is then rethrown.
                            if (openOutputStream != null) {
                                try {
                                    openOutputStream.close();
                                } catch (Throwable ignored) {
                                }
                            }
                            context.getContentResolver().delete(uri, null, null);
                            throw throwable;
                        }
                        // The same values are sent again with is_pending flipped, so the update
                        // rewrites the other columns with identical data and publishes the item.
                        values.put("is_pending", false);
                        context.getContentResolver().update(uri, values, null, null);

                        try {
                            // The source is removed only after a successful copy. A false result
                            // from delete goes unnoticed, and anything thrown is wrapped and
                            // discarded.
                            new File(filePath).delete();
                        } catch (Throwable throwable) {
                            kotlin.ResultKt.createFailure(throwable);
                        }
                    }
                    // The returned string is built from a fixed primary-storage prefix, not read
                    // back from the Uri.
                    savedUri = "/storage/emulated/0/Pictures/" + string + "/" + displayName;
                } else {
                    // Below API 29 the file is written straight under external storage, and the
                    // folder is created when it is absent.
                    File pictures = new File(Environment.getExternalStorageDirectory() + "/" + string);
                    if (!pictures.exists()) {
                        pictures.mkdirs();
                    }
                    File source = new File(filePath);
                    File destination = new File(pictures, displayName);
                    // FileOutputStream overwrites an existing file with the same name. The finally
                    // closes it even when the copy throws.
                    java.io.FileOutputStream outputStream = new FileOutputStream(destination);
                    try {
                        FileStore.copyTo(outputStream, source);
                    } finally {
                        outputStream.close();
                    }
                    android.content.ContentValues values = new android.content.ContentValues();
                    values.put("mime_type", "image/jpg");
                    values.put("date_added", new Long(System.currentTimeMillis() / 1000));
                    values.put("datetaken", new Long(System.currentTimeMillis()));
                    // _data registers the copy by its absolute path so MediaStore can index it.
                    values.put("_data", destination.getAbsolutePath());
                    context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    try {
                        source.delete();
                    } catch (Throwable throwable) {
                        kotlin.ResultKt.createFailure(throwable);
                    }

                    savedUri = destination.getAbsolutePath();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(savedUri, "getAbsolutePath(...)");
                }
            }
            return savedUri;
        } catch (Throwable throwable) {
            // Every throwable, checked IOExceptions from the streams included, is passed on
            // unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions from the stream calls without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
