package anime.result;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;

/**
 * The result screen's video button (AnimeResultClickListener action 7), run in the screen's
 * lifecycle scope: the video tab is shown, which asks the backend for the shown result's video.
 */
public final class AnimeResultJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnimeResultActivity activity;

    public AnimeResultJob(AnimeResultActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AnimeResultJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AnimeResultJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.activity.getViewModel().selectTab(ResultTab.VIDEO);
        return Unit.INSTANCE;
    }
}
