/*
 * Coroutine body that finishes the survey step. When asked to finish, it clears the view model's
 * go-next flag and passes the selected service to the finish callback. It reads the service
 * through the captured UI state holder rather than from the flow it has just updated. create
 * copies all four captured values into a new instance, and invoke runs it immediately. When the
 * flag is false it only returns Unit.
 */
package onboarding;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.State;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SurveyFinishContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $shouldFinish;
    public final Function1 $onFinish;
    public final SurveyViewModel $viewModel;
    public final State $uiState$delegate;

    public SurveyFinishContinuation(boolean z, SurveyViewModel surveyViewModel, Function1 function1, State uiStateDelegate, Continuation continuation) {
        super(2, continuation);
        $shouldFinish = z;
        $viewModel = surveyViewModel;
        $onFinish = function1;
        $uiState$delegate = uiStateDelegate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SurveyFinishContinuation($shouldFinish, $viewModel, $onFinish, $uiState$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SurveyFinishContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if ($shouldFinish) {
            // atomically reset goNext while keeping the selected service
            MutableStateFlow uiState = this.$viewModel.uiState2;
            Object value;
            // The loop retries until no other writer has changed the value between the read and
            // the compare-and-set. copy$default with mask 1 keeps the old selectedService and sets
            // goNext to false.
            do {
                value = uiState.getValue();
            } while (!uiState.compareAndSet(value, SurveyUiState.copy$default((SurveyUiState) value, null, false, 1)));
            String service = ((SurveyUiState) this.$uiState$delegate.getValue()).selectedService;
            // A survey finished without any selection passes remove_object to the callback.
            if (service == null) {
                service = "remove_object";
            }
            this.$onFinish.invoke(service);
        }
        return Unit.INSTANCE;
    }
}
