/*
 * Coroutine body that copies the current transform of a SnapLayerImageView into the
 * edit-background view model's state and then calls saveHistory. The fragment and view are
 * captured when the coroutine is built. create makes a fresh instance for each run, and invoke
 * chains create into invokeSuspend with Unit. invokeSuspend never suspends: it reads the transform
 * once, swaps it into the state flow in a retry loop, and only then saves history.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import ixvelio.app.remove.customview.layer.SnapLayerImageView;

import transform.ImageTransform;

public final class ApplyTransformSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

  public final EditBackgroundFragment fragment;

  public final SnapLayerImageView transformView;

  public ApplyTransformSuspend(EditBackgroundFragment editBackgroundFragment,
                               SnapLayerImageView snapLayerImageView,
                               kotlin.coroutines.Continuation continuation) {
    super(2, continuation);
    fragment = editBackgroundFragment;
    transformView = snapLayerImageView;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
    return new ApplyTransformSuspend(fragment, transformView, completion);
  }

  @Override
  public final Object invoke(Object o, Object o2) {
    return ((ApplyTransformSuspend) create((kotlinx.coroutines.CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(object);
    int defaultIndex = EditBackgroundFragment.defaultIndex;
    final EditBackgroundViewModel viewModel = fragment.getViewModel();
    // The transform is read once, before the loop, so every retry writes this same value even if
    // the view changes while the loop runs.
    final ImageTransform transform = transformView.getTransformInfo();
    kotlinx.coroutines.flow.MutableStateFlow stateFlow = viewModel.state;
    Object current;
    EditBackgroundState updated;
    // Each pass re-reads the latest state and rebuilds the copy from it, repeating until
    // stateFlow.i accepts the pair; changes other code makes to other fields between passes are
    // kept.
    do {
      current = stateFlow.getValue();
      updated = EditBackgroundState.copy$default((EditBackgroundState) current, null, null,
              0, null, 0.0f, 0.0f, null,
              null, false, transform,
              null, null, 3583);
    } while (!stateFlow.i(current, updated));
    // Runs only after the state update has gone through, so anything saveHistory reads from state
    // already carries the new transform.
    viewModel.saveHistory();
    return kotlin.Unit.INSTANCE;
  }
}
