/*
 * One View.OnClickListener serves several buttons of the edit-background screen, and the action
 * code fixed at construction picks what a click does: 0 goes back, 1 opens an external editor, 2
 * hides the banner, 3 undoes, and any other value redoes. Undo and redo move HistoryEntry objects
 * between the view model's undoStack and redoStack, then write the chosen entry's fields back into
 * the state flow in a retry loop. Back, undo and redo each log an analytics event; undo and redo
 * log it even when nothing was moved.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Stack;

import app.fragment.BaseToolActivity;

import app.core.AppContextProvider;

import databinding.FragmentEditBackgroundBinding;

import app.core2.ContextHolder;

import app.core2.PrefsHelper;

import ixvelio.app.remove.IxveLioApplication;

import app.editor.util.PassportScreensKt;

public final class EditBackgroundClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; every value other than 0 to 3 lands in the redo branch, so a
     * new action needs its own case placed before default.
     */
    public final int action;
    public final EditBackgroundFragment fragment;

    public EditBackgroundClickListener(EditBackgroundFragment editBackgroundFragment, int action) {
        this.action = action;
        this.fragment = editBackgroundFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        EditBackgroundFragment editBackgroundFragment = this.fragment;
        switch (action) {
            case 0: {
                int defaultIndex = EditBackgroundFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editBackgroundFragment, "this$0");
                // Pops the navigation back stack first, then logs the back click.
                androidx.navigation.Navigation.findNavController(editBackgroundFragment.requireView()).popBackStack();
                analytics.AnalyticsLogger.getInstance().logEvent("REMOVEBG_EDITBG_CLICK_BACK", new Bundle());
                return;
            }
            case 1: {
                int defaultIndex = EditBackgroundFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editBackgroundFragment, "this$0");
                FragmentActivity activity = editBackgroundFragment.getActivity();
                // baseToolActivity is null when the host activity is not a BaseToolActivity, and
                // orFalse then receives null instead of a Boolean.
                BaseToolActivity baseToolActivity = activity instanceof BaseToolActivity ? (BaseToolActivity) activity : null;
                Uri parse;
                // The saved EDITING_PHOTO_URI preference is read only for a non-sample image; for
                // a sample image the URI stays null and the editor link carries no uri.
                if (!PassportScreensKt.orFalse(baseToolActivity != null ? Boolean.valueOf(baseToolActivity.isSampleImage) : null)) {
                    IxveLioApplication application = IxveLioApplication.instance;
                    parse = Uri.parse(PrefsHelper.getStringPref(AppContextProvider.getContext(), "EDITING_PHOTO_URI"));
                } else {
                    parse = null;
                }
                Context context = ((ContextHolder) editBackgroundFragment.lazyState.getValue()).context;
                String str = parse != null ? "photoapp://edit?uri=" + parse : "photoapp://edit";
                Object result;
                // Any Throwable from startActivity, such as no app handling the photoapp link, is
                // caught and turned into a failure result instead of escaping the click handler.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    result = kotlin.Unit.INSTANCE;
                } catch (Throwable th2) {
                    result = kotlin.ResultKt.createFailure(th2);
                }
                // The editor app could not be opened, so send the user to its store page
                if (result != kotlin.Unit.INSTANCE) {
                    // A failure here is caught and dropped as well, so the click ends quietly when
                    // neither link can be opened.
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID")));
                    } catch (Throwable th3) {
                        kotlin.ResultKt.createFailure(th3);
                    }
                }
                return;
            }
            case 2: {
                int defaultIndex = EditBackgroundFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editBackgroundFragment, "this$0");
                FragmentEditBackgroundBinding binding = editBackgroundFragment.binding;
                // checkNotNull throws if the fragment's binding is null at click time.
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                ConstraintLayout constraintLayout = (ConstraintLayout) binding.magicCutBanner;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "magicCutBanner");
                // Hidden with GONE, so the banner also stops taking layout space; this listener
                // never shows it again.
                constraintLayout.setVisibility(8);
                return;
            }
            case 3: {
                int defaultIndex = EditBackgroundFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editBackgroundFragment, "this$0");
                EditBackgroundViewModel viewModel = editBackgroundFragment.getViewModel();
                Stack stack = viewModel.undoStack;
                // Undo keeps at least one entry on undoStack, because the top entry is the one
                // currently applied. Example: with [A, B], B moves to redoStack and A is applied;
                // with only [A], nothing changes.
                if (stack.size() > 1) {
                    viewModel.redoStack.add(stack.pop());
                    HistoryEntry historyEntry = (HistoryEntry) stack.peek();
                    kotlinx.coroutines.flow.MutableStateFlow stateFlow;
                    Object current;
                    int selectedIndex;
                    // The selected index is the position of the entry's BackgroundItem, the first
                    // element of its Pair, in the current backgrounds list. It falls back to 0
                    // when the list is null, the entry has no background, or the item is not
                    // found. Example: backgrounds [X, Y, Z] and entry item Z give index 2.
                    do {
                        stateFlow = viewModel.state;
                        current = stateFlow.getValue();
                        List backgrounds = ((EditBackgroundState) stateFlow.getValue()).backgrounds;
                        selectedIndex = 0;
                        if (backgrounds != null) {
                            kotlin.Pair selectedBackground = historyEntry.selectedBackground;
                            int index = backgrounds.indexOf(selectedBackground != null ? (BackgroundItem) selectedBackground.getFirst() : null);
                            if (index != -1) {
                                selectedIndex = index;
                            }
                        }
                    } while (!stateFlow.i(current, EditBackgroundState.copy$default((EditBackgroundState) current, null, null,
                            selectedIndex, historyEntry.selectedBackground, historyEntry.firstValue, historyEntry.secondValue,
                            null, null, false, historyEntry.transformInfo, historyEntry.extra, null, 2499)));
                }
                // Logged whether or not an undo took place.
                analytics.AnalyticsLogger.getInstance().logEvent("REMOVEBG_EDITBG_CLICK_UNDO", new Bundle());
                return;
            }
            default: {
                int defaultIndex = EditBackgroundFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editBackgroundFragment, "this$0");
                EditBackgroundViewModel viewModel2 = editBackgroundFragment.getViewModel();
                Stack redoStack = viewModel2.redoStack;
                // Redo needs only one entry: it moves the top of redoStack onto undoStack and
                // applies that entry, the mirror image of undo.
                if (!redoStack.isEmpty()) {
                    Stack undoStack = viewModel2.undoStack;
                    undoStack.add(redoStack.pop());
                    HistoryEntry historyEntry2 = (HistoryEntry) undoStack.peek();
                    kotlinx.coroutines.flow.MutableStateFlow stateFlow2;
                    Object current2;
                    int selectedIndex2;
                    // Same index lookup, fallback to 0 and retry until stateFlow2.i accepts the
                    // new state, as in the undo branch.
                    do {
                        stateFlow2 = viewModel2.state;
                        current2 = stateFlow2.getValue();
                        List backgrounds2 = ((EditBackgroundState) stateFlow2.getValue()).backgrounds;
                        selectedIndex2 = 0;
                        if (backgrounds2 != null) {
                            kotlin.Pair selectedBackground2 = historyEntry2.selectedBackground;
                            int index2 = backgrounds2.indexOf(selectedBackground2 != null ? (BackgroundItem) selectedBackground2.getFirst() : null);
                            if (index2 != -1) {
                                selectedIndex2 = index2;
                            }
                        }
                    } while (!stateFlow2.i(current2, EditBackgroundState.copy$default((EditBackgroundState) current2, null, null,
                            selectedIndex2, historyEntry2.selectedBackground, historyEntry2.firstValue, historyEntry2.secondValue,
                            null, null, false, historyEntry2.transformInfo, historyEntry2.extra, null, 2499)));
                }
                // Logged even when redoStack was empty and nothing changed.
                analytics.AnalyticsLogger.getInstance().logEvent("REMOVEBG_EDITBG_CLICK_REDO", new Bundle());
                return;
            }
        }
    }
}
