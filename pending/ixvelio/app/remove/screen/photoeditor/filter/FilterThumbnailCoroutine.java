/*
 * Renders one filter's preview and returns it as a file Uri, or null. It takes the shared render
 * session from the view model's loader state and installs the item's GPUImage filter. It then
 * queues and prepares a task and decodes the session input. Finally it writes the bitmap through
 * ImageUtils with a name built from the filter's localized title. Rendering errors are caught, so
 * a failing filter yields null rather than a failed coroutine.
 */
package ixvelio.app.remove.screen.photoeditor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import kotlin.jvm.functions.Function2;

import app.image.ops.ImageUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.Unit;

import rendering.SessionQueue;
import rendering.SessionTask;
import rendering.TaskQueue;

public final class FilterThumbnailCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FilterViewModel viewModel;
    public final FilterItem filterItem;

    public FilterThumbnailCoroutine(FilterViewModel filterViewModel, FilterItem filterItem, Continuation continuation) {
        super(2, continuation);
        this.viewModel = filterViewModel;
        this.filterItem = filterItem;
    }

    @Override // continuations.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new FilterThumbnailCoroutine(this.viewModel, this.filterItem, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the clearing lambda, invoke passes the produced Uri, or null, straight back to
        // the caller.
        return ((FilterThumbnailCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // continuations.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FilterViewModel filterViewModel = this.viewModel;
        // Reading the lazy creates the loader state on first use; later reads reuse it.
        FilterLoaderState filterLoaderState = (FilterLoaderState) filterViewModel.sessionLazy.getValue();
        FilterItem filterItem = this.filterItem;
        GPUImageFilter imageFilter = filterItem.filter;
        Lazy session = filterLoaderState.session;
        // Both stay null unless rendering and saving succeed; fromFile is the value returned.
        Uri fromFile = null;
        Bitmap bitmap = null;
        try {
            SessionQueue sessionQueue = (SessionQueue) session.getValue();
            // The steps run in this order: set the filter on the session, queue a task for it,
            // prepare, then decode the input.
            sessionQueue.filter = imageFilter;
            TaskQueue taskQueue = sessionQueue.queue;
            taskQueue.enqueue(new SessionTask(1, taskQueue, imageFilter));
            sessionQueue.prepare();
            // This reads the same lazy, so it gets the same session instance once that instance is
            // initialized.
            SessionQueue renderSession = (SessionQueue) session.getValue();
            bitmap = renderSession.decode(renderSession.input);
        } catch (Exception unused) {
        }
        // Skipped when any rendering step threw, which leaves the result null.
        if (bitmap != null) {
            ImageUtils imageUtils = filterViewModel.scope;
            Context context2 = filterViewModel.context;
            Intrinsics.checkNotNullParameter(context2, "context");
            // The name depends on the current locale. For example, a title of Sepia gives
            // temp_editor_filter_thumb_Sepia, and two items with the same title pass the same
            // name.
            String string = context2.getString(filterItem.titleRes);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            StringBuilder sb = new StringBuilder("temp_editor_filter_thumb_");
            sb.append(string);
            String saveBitmapToTempFile = ImageUtils.saveBitmapToTempFile(imageUtils, bitmap, sb.toString(), null, 4);
            // A null path means saving failed, and null is returned.
            if (saveBitmapToTempFile != null) {
                fromFile = Uri.fromFile(new File(saveBitmapToTempFile));
            }
        }
        return fromFile;
    }
}
