package app.removeobject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Resume point for processBitmap. On resume it stores the result, sets the top bit of resumeFlags,
 * and re-enters processBitmap with itself.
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
        return this.owner.processBitmap(null, 0, this);
    }
}
