/*
 * Coroutine body that saves a bitmap to the gallery as JPEG through the view model's image
 * decoder. On success it publishes the result to the view model's save UI state. A null save
 * result leaves the history, recent states and UI state unchanged.
 */
package app.photoeditor.state;

import android.graphics.Bitmap;

import app.image.ops.ImageUtils;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.data.SaveImageResult;
import ixvelio.app.remove.screen.photoeditor.EditorState;

import kotlin.jvm.functions.Function2;

public final class SaveImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorViewModel editorViewModel;
    public final Bitmap bitmap;
    public final String fileName;

    public SaveImageCoroutine(EditorViewModel editorViewModel, Bitmap bitmap, String fileName, Continuation continuation) {
        super(2, continuation);
        this.editorViewModel = editorViewModel;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveImageCoroutine(editorViewModel, bitmap, fileName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh copy through create and starts it with Unit, so one
        // instance can be launched more than once.
        return ((SaveImageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine is resumed with a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        SaveImageResult saveImage = editorViewModel.imageDecoder.saveBitmapToGallery(bitmap, fileName, Bitmap.CompressFormat.JPEG, true);
        if (saveImage != null) {
            // The state on top of the undo history, if there is one, is recorded as a recent state
            // at the moment of saving.
            EditorState editorState = (EditorState) editorViewModel.history.peekUndo();
            if (editorState != null) {
                editorViewModel.recentStates.add(editorState);
            }
            MutableStateFlow mutableStateFlow = editorViewModel.uiState3;
            Object value;
            // The compare-and-set loop retries until it replaces whatever value is current, so a
            // concurrent write cannot cause the success model to be lost.
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, new EditorSaveGalleryUiModel(saveImage, true)));
            // Only a successful save counts against the editor's daily limit.
            editorViewModel.startPurchase("editor");
        }
        return Unit.INSTANCE;
    }
}
