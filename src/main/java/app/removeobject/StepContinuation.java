package app.removeobject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Resume point for processBitmap. On resume it stores the result and sets the top bit of
 * resumeFlags. processBitmap's one suspension is its withContext, whose value is the scaled bitmap,
 * so the result is what processing returns.
 */
public final class StepContinuation extends ContinuationImpl {
    public final ThumbnailProcessor owner;
    public Object result;
    public int resumeFlags;

    public StepContinuation(ThumbnailProcessor thumbnailProcessor, Continuation continuation) {
        super(continuation);
        this.owner = thumbnailProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        kotlin.ResultKt.throwOnFailure(obj);
        return obj;
    }
}
