/*
 * Coroutine body that ends a blocking phase of the edit-background screen: it dismisses the host
 * activity's loading display and hides the blockView overlay. create builds a new instance bound
 * to the same fragment, and invoke runs it with Unit. invokeSuspend never suspends and finishes in
 * a single pass.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.fragment.BaseToolActivity;

import databinding.FragmentEditBackgroundBinding;

public final class HideBlockViewSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

  public final EditBackgroundFragment fragment;

  public HideBlockViewSuspend(EditBackgroundFragment editBackgroundFragment,
                              kotlin.coroutines.Continuation continuation) {
    super(2, continuation);
    this.fragment = editBackgroundFragment;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
    return new HideBlockViewSuspend(fragment, completion);
  }

  @Override
  public final Object invoke(Object o, Object o2) {
    return ((HideBlockViewSuspend) create((kotlinx.coroutines.CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    kotlin.ResultKt.throwOnFailure(object);
    EditBackgroundFragment editBackgroundFragment = fragment;
    FragmentActivity activity = editBackgroundFragment.getActivity();
    // Loading is dismissed only when the host is a BaseToolActivity; otherwise that step is
    // skipped, but the block view is still hidden.
    BaseToolActivity baseToolActivity = activity instanceof BaseToolActivity ? (BaseToolActivity) activity : null;
    if (baseToolActivity != null) {
      baseToolActivity.dismissLoading();
    }
    FragmentEditBackgroundBinding binding = editBackgroundFragment.binding;
    // checkNotNull throws if the fragment's binding is null when this runs, before the block view
    // can be hidden.
    kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
    View blockView = binding.blockView;
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blockView, "blockView");
    // GONE hides the overlay and also removes it from layout.
    blockView.setVisibility(8);
    return kotlin.Unit.INSTANCE;
  }
}
