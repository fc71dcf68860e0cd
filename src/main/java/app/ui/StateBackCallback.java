package app.ui;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/** Back callback that runs the action currently held in the observed value. */
public final class StateBackCallback extends OnBackPressedCallback {
   /**
    * The value is read on every back press, so the most recently stored action is the one that
    * runs.
    */
   public final State state;

   public StateBackCallback(boolean enabled, MutableState value) {
      super(enabled);
      this.state = value;
   }

   /**
    * The stored value must be an Action. Any other type throws ClassCastException.
    */
   @Override
   public final void handleOnBackPressed() {
      ((Function0)this.state.getValue()).invoke();
   }
}
