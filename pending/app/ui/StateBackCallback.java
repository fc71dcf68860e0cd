package app.ui;

import androidx.activity.OnBackPressedCallback;

import functions.Action;

import runtime.MutableObservableValue;
import runtime.ObservableValue;

/** Back callback that runs the action currently held in the observed value. */
public final class StateBackCallback extends OnBackPressedCallback {
   /**
    * The value is read on every back press, so the most recently stored action is the one that
    * runs.
    */
   public final ObservableValue state;

   public StateBackCallback(boolean enabled, MutableObservableValue value) {
      super(enabled);
      this.state = value;
   }

   /**
    * The stored value must be an Action. Any other type throws ClassCastException.
    */
   @Override
   public final void handleOnBackPressed() {
      ((Action)this.state.getValue()).invoke();
   }
}
