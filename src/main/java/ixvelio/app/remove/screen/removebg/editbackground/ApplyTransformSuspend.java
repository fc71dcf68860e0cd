package ixvelio.app.remove.screen.removebg.editbackground;

import ixvelio.app.remove.customview.layer.SnapLayerImageView;

import transform.ImageTransform;

/**
 * Coroutine body that writes the layer's current transform into state and then saves history.
 */
public final class ApplyTransformSuspend extends rk.i_2 implements yk.n_2 {

  public final EditBackgroundFragment fragment;

  public final SnapLayerImageView transformView;

  public ApplyTransformSuspend(EditBackgroundFragment editBackgroundFragment,
                               SnapLayerImageView snapLayerImageView,
                               pk.f_2 continuation) {
    super(2, continuation);
    fragment = editBackgroundFragment;
    transformView = snapLayerImageView;
  }

  @Override
  public final pk.f_2 create(Object obj, pk.f_2 completion) {
    return new ApplyTransformSuspend(fragment, transformView, completion);
  }

  @Override
  public final Object invoke(Object o, Object o2) {
    return ((ApplyTransformSuspend) create((pn.d0_2) o, (pk.f_2) o2)).invokeSuspend(lk.z_2.a);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    qk.a_2 coroutineSingletons = qk.a_2.COROUTINE_SUSPENDED;
    com.bumptech.glide.e_2.D1(object);
    int defaultIndex = EditBackgroundFragment.defaultIndex;
    final EditBackgroundViewModel viewModel = fragment.getViewModel();
    // Read once before the loop, so every retry writes the same transform.
    final ImageTransform transform = transformView.getTransformInfo();
    sn.c2_2 stateFlow = viewModel.state;
    Object current;
    EditBackgroundState updated;
    // Compare-and-set loop: it retries when state changed between the read and the write, so no
    // concurrent update is lost.
    do {
      current = stateFlow.getValue();
      updated = EditBackgroundState.copy$default((EditBackgroundState) current, null, null,
              0, null, 0.0f, 0.0f, null,
              null, false, transform,
              null, null, 3583);
    } while (!stateFlow.i(current, updated));
    // Called only after the state write has succeeded.
    viewModel.saveHistory();
    return lk.z_2.a;
  }
}
