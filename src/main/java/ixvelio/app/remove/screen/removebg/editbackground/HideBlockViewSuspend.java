package ixvelio.app.remove.screen.removebg.editbackground;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.fragment.BaseToolActivity;

import databinding.FragmentEditBackgroundBinding;

/**
 * Coroutine body that ends the loading phase. It dismisses the activity's loading indicator and
 * hides the block view.
 */
public final class HideBlockViewSuspend extends rk.i_2 implements yk.n_2 {

  public final EditBackgroundFragment fragment;

  public HideBlockViewSuspend(EditBackgroundFragment editBackgroundFragment,
                              pk.f_2 continuation) {
    super(2, continuation);
    this.fragment = editBackgroundFragment;
  }

  @Override
  public final pk.f_2 create(Object obj, pk.f_2 completion) {
    return new HideBlockViewSuspend(fragment, completion);
  }

  @Override
  public final Object invoke(Object o, Object o2) {
    return ((HideBlockViewSuspend) create((pn.d0_2) o, (pk.f_2) o2)).invokeSuspend(lk.z_2.a);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    qk.a_2 coroutineSingletons = qk.a_2.COROUTINE_SUSPENDED;
    com.bumptech.glide.e_2.D1(object);
    EditBackgroundFragment editBackgroundFragment = fragment;
    FragmentActivity activity = editBackgroundFragment.getActivity();
    BaseToolActivity baseToolActivity = activity instanceof BaseToolActivity ? (BaseToolActivity) activity : null;
    // Outside a BaseToolActivity there is no indicator to dismiss, but the block view is still
    // hidden below.
    if (baseToolActivity != null) {
      baseToolActivity.dismissLoading();
    }
    FragmentEditBackgroundBinding binding = editBackgroundFragment.binding;
    bj.h0_2.g(binding);
    View blockView = binding.blockView;
    bj.h0_2.i(blockView, "blockView");
    // 8 is View.GONE, so the block view takes no space and is not drawn.
    blockView.setVisibility(8);
    return lk.z_2.a;
  }
}
