/*
 * Receives values from the removal screen's flows and applies them to the activity's views, with
 * kind choosing the handler. Kind 0 takes ScreenState values. Each state gets its own view work,
 * such as dismissing dialogs, resetting the drawing pad, counting saves, or showing errors and
 * loading messages. Afterwards the view model's imageState is set back to ScreenState.Empty. Kind
 * 1 takes a possibly null preview bitmap for the pad. Any other kind takes a set of mask ids, and
 * both the drawing view and the detected-object list are reset to it. No branch suspends.
 */
package app.removeobject;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import app.editor.adapter.DetectedObjectAdapter;
import analytics.AnalyticsLogger;
import app.core.AppContextProvider;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.viewbinding.ClothItemViewBinding;
import app.viewbinding.RemoveObjectBinding;
import databinding.SelectAllBinding;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.util.ErrorReporter;
import logging.AppLogger;
import logging.Logger;
import app.core2.PrefsHelper;
import kotlin.jvm.internal.Intrinsics;
import app.removeobject.state.ScreenState;
import app.fragment.BaseToolActivity;
import app.editor.util.ViewHelpersKt;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.AutoAiToolView;
import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.editor.brushview.SnapDrawingView;
import ixvelio.app.remove.screen.editor.brushview.IxveLioPadView;

public final class ScreenStateCollector implements FlowCollector {
    public final int kind;
    public final RemoveObjectActivity activity;

    /**
     * kind is fixed here. 0 and 1 select their own branches, and every other value falls to the
     * mask-id branch.
     */
    public ScreenStateCollector(RemoveObjectActivity removeObjectActivity, int kind) {
        this.kind = kind;
        this.activity = removeObjectActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Every branch returns this Unit directly, so emit never suspends the collecting flow.
        Unit unit = Unit.INSTANCE;
        int currentKind = this.kind;
        RemoveObjectActivity removeObjectActivity = this.activity;
        switch (currentKind) {
            case 0:
                ScreenState screenState = (ScreenState) obj;
                int requestCode = RemoveObjectActivity.REQUEST_CODE;
                removeObjectActivity.getClass();
                // Each state is logged under the activity's tag before it is handled, and the
                // check below rejects a null tag.
                String str = "handleScreenState " + screenState;
                String str2 = removeObjectActivity.tag;
                Intrinsics.checkNotNullParameter(str2, "tag");
                Intrinsics.checkNotNullParameter(str, "message");
                Logger logger = AppLogger.INSTANCE;
                logger.setTag(str2);
                logger.log(str);
                // States are singletons compared with Intrinsics.areEqual, except Loading, which
                // carries data and is matched by type.
                boolean areEqual = Intrinsics.areEqual(screenState, ScreenState.Idle.INSTANCE);
                // ScreenState.Empty is both the state that needs no handling here and the value
                // written back once any state is handled.
                ScreenState.Empty screenStateIdle = ScreenState.Empty.INSTANCE;
                // Idle marks the current tool tab empty and hides its loading indicator, without
                // calling refreshUi as Ready does.
                if (areEqual) {
                    removeObjectActivity.dismissAllDialogs();
                    RemoveObjectBinding removeObjectBinding = removeObjectActivity.binding;
                    // Each binding access re-checks for null and throws
                    // UninitializedPropertyAccessException if the binding is unset.
                    if (removeObjectBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    removeObjectBinding.autoAiToolView.setCurrentTabEmpty(true);
                    RemoveObjectBinding removeObjectBinding2 = removeObjectActivity.binding;
                    if (removeObjectBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    removeObjectBinding2.autoAiToolView.setLoadingVisibility(false);
                } else if (Intrinsics.areEqual(screenState, ScreenState.Ready.INSTANCE)) {
                    removeObjectActivity.dismissAllDialogs();
                    removeObjectActivity.refreshUi();
                    RemoveObjectBinding removeObjectBinding3 = removeObjectActivity.binding;
                    if (removeObjectBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    removeObjectBinding3.autoAiToolView.setCurrentTabEmpty(false);
                    RemoveObjectBinding removeObjectBinding4 = removeObjectActivity.binding;
                    if (removeObjectBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    removeObjectBinding4.autoAiToolView.setLoadingVisibility(false);
                } else if (Intrinsics.areEqual(screenState, ScreenState.Done.INSTANCE) || Intrinsics.areEqual(screenState, ScreenState.Finished.INSTANCE) || Intrinsics.areEqual(screenState, ScreenState.Undone.INSTANCE)) {
                    removeObjectActivity.dismissAllDialogs();
                    removeObjectActivity.refreshUi();
                } else if (Intrinsics.areEqual(screenState, ScreenState.Reset.INSTANCE)) {
                    removeObjectActivity.dismissAllDialogs();
                    RemoveObjectBinding removeObjectBinding5 = removeObjectActivity.binding;
                    if (removeObjectBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The pad is reset and refreshUi is called before the strokes are cleared, so
                    // the strokes are still present during refreshUi.
                    removeObjectBinding5.padView.reset();
                    removeObjectActivity.refreshUi();
                    RemoveObjectBinding removeObjectBinding6 = removeObjectActivity.binding;
                    if (removeObjectBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The drawing view sits inside the pad's own binding, which has the same unset
                    // check.
                    ClothItemViewBinding clothItemViewBinding = removeObjectBinding6.padView.drawingBinding;
                    if (clothItemViewBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    SnapDrawingView snapDrawingView = (SnapDrawingView) clothItemViewBinding.drawingView;
                    // Removes every stored path and the stroke in progress; invalidate then
                    // schedules a redraw so the cleared pad is shown.
                    snapDrawingView.paths.clear();
                    snapDrawingView.activePath = null;
                    snapDrawingView.resetDrawing();
                    snapDrawingView.invalidate();
                } else if (Intrinsics.areEqual(screenState, ScreenState.Detected.INSTANCE)) {
                    removeObjectActivity.dismissAllDialogs();
                    RemoveObjectBinding removeObjectBinding7 = removeObjectActivity.binding;
                    if (removeObjectBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    removeObjectBinding7.padView.reset();
                    RemoveObjectBinding removeObjectBinding8 = removeObjectActivity.binding;
                    if (removeObjectBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    SelectAllBinding selectAllBinding = removeObjectBinding8.selectAllBinding;
                    // Clicks select-all only while it is unselected, so a button that is already
                    // selected is left alone.
                    if (!((ImageView) selectAllBinding.selectAllButton).isSelected()) {
                        ((ImageView) selectAllBinding.selectAllButton).performClick();
                    }
                    removeObjectActivity.refreshUi();
                    // The device vibrates after the detection results are applied.
                    ViewHelpersKt.vibrate(removeObjectActivity);
                } else if (Intrinsics.areEqual(screenState, ScreenState.Completed.INSTANCE)) {
                    // Sample images do not raise SAVED_IMAGE_COUNT, but SAVED_REMOVE_IMAGE_COUNT
                    // below rises on every Completed state; a stored 4 becomes 5.
                    if (!removeObjectActivity.isSampleImage) {
                        PrefsHelper.putIntPref(AppContextProvider.getAppContext(), PrefsHelper.getSavedImageCount() + 1, "SAVED_IMAGE_COUNT");
                    }
                    IxveLioApplication ixveLioApplication = IxveLioApplication.instance;
                    int intPref = PrefsHelper.getIntPref(AppContextProvider.getAppContext(), "SAVED_REMOVE_IMAGE_COUNT") + 1;
                    PrefsHelper.putIntPref(AppContextProvider.getAppContext(), intPref, "SAVED_REMOVE_IMAGE_COUNT");
                    removeObjectActivity.dismissAllDialogs();
                    BaseToolActivity.showSavedImagePopup$default(removeObjectActivity, removeObjectActivity.getToolViewModel().savedImage, removeObjectActivity.getSessionId(), removeObjectActivity.getToolViewModel().getImageId(), null, null, 56);
                } else if (Intrinsics.areEqual(screenState, ScreenState.Failed.INSTANCE)) {
                    // Failed logs the error popup launch with the session id before the dialog
                    // opens. Unlike Offline, it leaves the tool's loading indicator as it is.
                    Bundle buildBundle = ErrorReporter.buildBundle("session_id", removeObjectActivity.getSessionId());
                    AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                    analyticsLogger.logEvent("POPUP_SOMEWTHING_WRONG_LAUNCH", buildBundle);
                    removeObjectActivity.showApiErrorDialog();
                } else if (Intrinsics.areEqual(screenState, ScreenState.Offline.INSTANCE)) {
                    // Offline shows the connection error and also hides the tool's loading
                    // indicator.
                    removeObjectActivity.showInternetErrorDialog();
                    RemoveObjectBinding removeObjectBinding9 = removeObjectActivity.binding;
                    if (removeObjectBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    removeObjectBinding9.autoAiToolView.setLoadingVisibility(false);
                } else if (screenState instanceof ScreenState.Loading) {
                    ScreenState.Loading screenStateMessages = (ScreenState.Loading) screenState;
                    // showMessages decides between showing the message list and closing the
                    // loading display.
                    if (screenStateMessages.showMessages) {
                        Iterable iterable = (Iterable) screenStateMessages.messages;
                        // Presized to the message count, or to 10 when the source is not a
                        // Collection.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (Number number : (Iterable<Number>) iterable) {
                            // Each message is a string resource id, resolved through the activity.
                            String string = removeObjectActivity.getString(number.intValue());
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            arrayList.add(string);
                        }
                        // Loading messages are shown only while the activity is at least STARTED.
                        // Otherwise they are dropped, and the state is still reset to Empty below.
                        if (removeObjectActivity.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.STARTED) >= 0) {
                            removeObjectActivity.showLoadingItems(arrayList);
                        }
                    } else {
                        // A Loading state without messages closes the loading display.
                        removeObjectActivity.dismissLoading();
                    }
                } else {
                    // Empty and any unlisted state do nothing, and the comparison result is
                    // discarded.
                    Intrinsics.areEqual(screenState, screenStateIdle);
                }
                // Once handled, the screen state goes back to idle.
                MutableStateFlow mutableStateFlow = removeObjectActivity.getToolViewModel().imageState;
                Object current;
                // Compare-and-set loop: it reads the current value and swaps in Empty only if
                // nothing changed in between, retrying otherwise. Whatever state is present at
                // that moment, including one set after this emission, is replaced.
                do {
                    current = mutableStateFlow.getValue();
                    ScreenState previousState = (ScreenState) current;
                } while (!mutableStateFlow.compareAndSet(current, screenStateIdle));
                return unit;
            case 1:
                Bitmap bitmap = (Bitmap) obj;
                // A null bitmap leaves the pad's preview as it was. The high-quality image below
                // is set in every case, from the view model's resizedBitmap.
                if (bitmap != null) {
                    RemoveObjectBinding removeObjectBinding10 = removeObjectActivity.binding;
                    if (removeObjectBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    removeObjectBinding10.padView.setImageBitmap(bitmap);
                }
                RemoveObjectBinding removeObjectBinding11 = removeObjectActivity.binding;
                if (removeObjectBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                removeObjectBinding11.padView.setImageBitmapHighQuality(removeObjectActivity.getToolViewModel().resizedBitmap);
                return unit;
            default:
                // The emitted set holds mask ids. The drawing view and the adapter each copy its
                // elements into their own sets, so the three sets stay separate objects.
                Set set = (Set) obj;
                RemoveObjectBinding removeObjectBinding12 = removeObjectActivity.binding;
                if (removeObjectBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                IxveLioPadView ixveLioPadView = removeObjectBinding12.padView;
                ixveLioPadView.getClass();
                // A null set is rejected before either view is changed.
                Intrinsics.checkNotNullParameter(set, "ids");
                ClothItemViewBinding clothItemViewBinding2 = ixveLioPadView.drawingBinding;
                if (clothItemViewBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SnapDrawingView snapDrawingView2 = (SnapDrawingView) clothItemViewBinding2.drawingView;
                snapDrawingView2.getClass();
                Set set2 = snapDrawingView2.maskIds;
                set2.clear();
                Collection collection = (Collection) set;
                // Replacing maskIds also drops every drawn path, and invalidate schedules the
                // redraw.
                set2.addAll(collection);
                snapDrawingView2.paths.clear();
                snapDrawingView2.invalidate();
                RemoveObjectBinding removeObjectBinding13 = removeObjectActivity.binding;
                if (removeObjectBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                AutoAiToolView autoAiToolView = removeObjectBinding13.autoAiToolView;
                autoAiToolView.getClass();
                DetectedObjectAdapter detectedObjectAdapter = autoAiToolView.getAdapter();
                detectedObjectAdapter.getClass();
                Set set3 = detectedObjectAdapter.pendingMaskIds;
                set3.clear();
                set3.addAll(collection);
                // An object counts as removed exactly when its mask id is in the new set. With
                // objects on masks A, B and C and a set holding B, only B is removed.
                for (DetectObjectModel detectObjectModel : (ArrayList<DetectObjectModel>) detectedObjectAdapter.objects) {
                    detectObjectModel.setRemoved(detectedObjectAdapter.pendingMaskIds.contains(detectObjectModel.getRequiredMaskId()));
                }
                // Selection is cleared first, so the loop below sets every object unselected.
                detectedObjectAdapter.selectedMaskIds.clear();
                for (DetectObjectModel detectObjectModel2 : (ArrayList<DetectObjectModel>) detectedObjectAdapter.objects) {
                    detectObjectModel2.setSelected(detectedObjectAdapter.selectedMaskIds.contains(detectObjectModel2.getRequiredMaskId()));
                }
                // The whole list is rebound, and then the select-all control is updated to match.
                detectedObjectAdapter.notifyDataSetChanged();
                autoAiToolView.updateSelectAllState();
                return unit;
        }
    }
}
