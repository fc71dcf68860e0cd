/*
 * Stores and reads video enhancement tasks through the EnhanceVideoTaskDao taken from the database
 * at construction, and writes downloaded video bodies into the app cache. deleteTask and
 * enqueueTask switch to the IO dispatcher for their DAO calls. observeTasks returns the DAO's flow
 * unchanged, and fetchEnhanceTask blocks its thread on the DAO's suspending lookup.
 * saveResponseToFile copies a response body into a new .mp4 file and returns that file's URI.
 */
package app.image.ops;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.remove.service.ApiService;
import app.enhance3.EnhanceVideoTaskDao;
import ixvelio.app.remove.network.model.EnhanceVideoTask;
import ixvelio.app.remove.repository.room.IxveLioDatabase;

public final class VideoDownloader {

    public final Context context;

    public final ApiService scope;

    /** Kept as given; nothing here reads it. */
    public final Object provider;

    /**
     * Obtained once in the constructor, so every method works through the same DAO.
     */
    public final EnhanceVideoTaskDao taskDao;

    public VideoDownloader(Application application, ApiService scope, Object provider, IxveLioDatabase ixveLioDatabase) {
        this.context = application;
        this.scope = scope;
        this.provider = provider;
        this.taskDao = ixveLioDatabase.getDao();
    }

    public final kotlinx.coroutines.flow.Flow observeTasks() {
        return this.taskDao.observeTasks();
    }

    /**
     * withContext returns COROUTINE_SUSPENDED when the switch suspends. Passing that marker back
     * lets the caller suspend as well, and otherwise the call completes with Unit.
     */
    public final Object deleteTask(String str, kotlin.coroutines.Continuation continuation2) {
        Object result = kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, cont) -> {
            this.taskDao.delete(str);
            return kotlin.Unit.INSTANCE;
        }, continuation2);
        if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Streams the body in 4096-byte chunks until read returns -1, so the whole video never sits in
     * memory at once. The file name carries the current time in milliseconds. On any failure, the
     * streams opened so far are closed and the exception is rethrown.
     */
    public final Uri saveResponseToFile(okhttp3.ResponseBody responseBody) throws IOException {
        File file = new File(this.context.getCacheDir(), "enhanced_video_" + System.currentTimeMillis() + ".mp4");
        InputStream inputStream = null;
        try {
            inputStream = responseBody.byteStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] bArr = new byte[4096];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Throwable th) {
                try { fileOutputStream.close(); } catch (Throwable t) { th.addSuppressed(t); }
                throw th;
            }
            fileOutputStream.close();
        } catch (Throwable th2) {
            if (inputStream != null) {
                inputStream.close();
            }
            throw th2;
        }
        // Reached only after a full copy; the input stream is closed before the URI is built.
        inputStream.close();
        return Uri.fromFile(file);
    }

    /**
     * Passes the COROUTINE_SUSPENDED marker through in the same way as deleteTask.
     */
    public final Object enqueueTask(EnhanceVideoTask enhanceVideoTask, kotlin.coroutines.Continuation continuation2) {
        Object result = kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, cont) -> {
            // Adds the task, or replaces the stored one with the same id.
            this.taskDao.insert(enhanceVideoTask);
            return kotlin.Unit.INSTANCE;
        }, continuation2);
        if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    /** The stored task with this id, or null (blocking: callers run it on the IO dispatcher). */
    public final EnhanceVideoTask fetchEnhanceTask(String taskId) {
        // On interruption, the thread's interrupt flag is restored before returning null, so code
        // further up can still see it.
        try {
            return kotlinx.coroutines.BuildersKt.<EnhanceVideoTask>runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> this.taskDao.getTask(taskId, cont));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
