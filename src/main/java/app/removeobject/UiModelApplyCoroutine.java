/*
 * Applies one RemoveObjectUiModel to the removal screen. Detected objects and suggestions go to
 * the drawing pad and the object list. The suggestion and tooltip toggles, the text and wire masks
 * and the super-erase switch follow the model's flags, and a suggestion-found analytics event may
 * be logged. After applying suggestions it clears suggestedObjectIds in the view model's uiState.
 * invoke builds a fresh instance per model through create, which stores it in uiModel, and runs
 * invokeSuspend once without suspending.
 */
package app.removeobject;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.editor.adapter.DetectedObjectAdapter;
import analytics.AnalyticsLogger;
import androidx.core.os.BundleKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.viewbinding.RemoveObjectBinding;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import app.editor.util.PassportScreensKt;
import autoai.AutoAiTab;
import widget.ToggleSwitch;

import ixvelio.app.remove.customview.AutoAiToolView;
import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.editor.brushview.IxveLioPadView;

public final class UiModelApplyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveObjectActivity activity;
    /**
     * Holds the model passed to create, and invokeSuspend casts it to RemoveObjectUiModel.
     */
    public Object uiModel;

    public UiModelApplyCoroutine(RemoveObjectActivity removeObjectActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = removeObjectActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UiModelApplyCoroutine uiModelApplyCoroutine = new UiModelApplyCoroutine(this.activity, continuation);
        uiModelApplyCoroutine.uiModel = obj;
        return uiModelApplyCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiModelApplyCoroutine uiModelApplyCoroutine = (UiModelApplyCoroutine) create((RemoveObjectUiModel) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        uiModelApplyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows before any view changes.
        kotlin.ResultKt.throwOnFailure(obj);
        RemoveObjectUiModel removeObjectUiModel = (RemoveObjectUiModel) this.uiModel;
        List list = removeObjectUiModel.detectedObjects;
        RemoveObjectActivity removeObjectActivity = this.activity;
        // A null detectedObjects skips the whole object and suggestion update, including the
        // clearing of suggestions in uiState. Toggles, masks and the super-erase switch are still
        // applied.
        if (list != null) {
            RemoveObjectBinding removeObjectBinding = removeObjectActivity.binding;
            if (removeObjectBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            IxveLioPadView ixveLioPadView = removeObjectBinding.padView;
            ixveLioPadView.setDetectedObjects(list);
            List list2 = removeObjectUiModel.suggestedObjectIds;
            ixveLioPadView.setSuggestedIds(list2, true);
            RemoveObjectBinding removeObjectBinding2 = removeObjectActivity.binding;
            if (removeObjectBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            AutoAiToolView autoAiToolView = removeObjectBinding2.autoAiToolView;
            autoAiToolView.getClass();
            // The tool view's own list and the adapter's list are each cleared and refilled from
            // the same collection, so both hold the detected objects in model order.
            List arrayList = autoAiToolView.getObjects();
            arrayList.clear();
            Collection collection = (Collection) list;
            arrayList.addAll(collection);
            DetectedObjectAdapter detectedObjectAdapter = autoAiToolView.getAdapter();
            detectedObjectAdapter.getClass();
            ArrayList arrayList2 = detectedObjectAdapter.objects;
            arrayList2.clear();
            arrayList2.addAll(collection);
            // Removed and selected flags are recomputed from the adapter's pending and selected
            // mask ids, which this step leaves unchanged, so earlier choices carry over to objects
            // whose mask ids match.
            for (DetectObjectModel detectObjectModel : (ArrayList<DetectObjectModel>) detectedObjectAdapter.objects) {
                detectObjectModel.setRemoved(detectedObjectAdapter.pendingMaskIds.contains(detectObjectModel.getRequiredMaskId()));
            }
            for (DetectObjectModel detectObjectModel2 : (ArrayList<DetectObjectModel>) detectedObjectAdapter.objects) {
                detectObjectModel2.setSelected(detectedObjectAdapter.selectedMaskIds.contains(detectObjectModel2.getRequiredMaskId()));
            }
            detectedObjectAdapter.notifyDataSetChanged();
            autoAiToolView.updateSelectAllState();
            // Suggested ids become selected in the tool view, and turning the list into a set
            // collapses duplicates.
            autoAiToolView.setObjectsSelected(CollectionsKt.toSet((Iterable) list2), true);
            // The suggestions have been applied, so clear them from the UI state.
            MutableStateFlow mutableStateFlow = removeObjectActivity.getToolViewModel().uiState;
            // Compare-and-set retry in which only suggestedObjectIds is swapped for an empty list.
            // Mask 1021 sets every bit except 2, so copy$default keeps the other nine fields of
            // the value read. A concurrent update between the read and the swap makes the loop
            // read again.
            Object value;
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, RemoveObjectUiModel.copy$default((RemoveObjectUiModel) value, null, EmptyList.INSTANCE, false, false, null, null, false, false, false, false, 1021)));
        }
        ToggleSwitch toggleSwitch = removeObjectActivity.suggestionToggle;
        Boolean isShown;
        if (toggleSwitch != null) {
            View contentView = toggleSwitch.contentView;
            // Visibility 0 is View.VISIBLE, so the toggle counts as shown only when it and its
            // content view exist and that view is visible.
            isShown = PassportScreensKt.orFalse(contentView != null ? Boolean.valueOf(contentView.getVisibility() == 0) : null);
        } else {
            isShown = null;
        }
        boolean orFalse = PassportScreensKt.orFalse(isShown);
        boolean shouldShowSuggestion = removeObjectUiModel.shouldShowSuggestionMessage;
        // The analytics event fires only when the model asks for the suggestion message and the
        // toggle is not already visibly shown.
        if (!orFalse && shouldShowSuggestion) {
            String sessionId = removeObjectActivity.getSessionId();
            RemoveObjectBinding removeObjectBinding3 = removeObjectActivity.binding;
            if (removeObjectBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            AutoAiTab currentTab = removeObjectBinding3.autoAiToolView.getCurrentTab();
            Intrinsics.checkNotNullParameter(currentTab, "tab");
            String suggestionType;
            // Tab ordinals map 0 to Object, 1 to Text and 2 to Wire. Any other ordinal throws
            // NoWhenBranchMatchedException, so a new tab needs its own case here.
            switch (currentTab.ordinal()) {
                case 0:
                    suggestionType = "Object";
                    break;
                case 1:
                    suggestionType = "Text";
                    break;
                case 2:
                    suggestionType = "Wire";
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            // The event carries the session id and the suggestion type chosen above.
            Bundle bundleOf = BundleKt.bundleOf(new Pair("session_id", sessionId), new Pair("suggestion_type", suggestionType));
            AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_SUGGESTION_FOUND_LAUNCH", bundleOf);
        }
        ToggleSwitch toggleSwitch2 = removeObjectActivity.suggestionToggle;
        if (toggleSwitch2 != null) {
            // The toggles are set after the visibility check, so that check sees the toggle as it
            // was before this model.
            toggleSwitch2.setChecked(shouldShowSuggestion);
        }
        ToggleSwitch toggleSwitch3 = removeObjectActivity.tooltipToggle;
        if (toggleSwitch3 != null) {
            toggleSwitch3.setChecked(removeObjectUiModel.shouldShowSuperEraseSettingTooltip);
        }
        String str = removeObjectUiModel.wireMask;
        // A null wire mask leaves the pad's wire mask and its visibility untouched. Otherwise the
        // mask is shown only while isWireRemoved is false, so true hides it.
        if (str != null) {
            RemoveObjectBinding removeObjectBinding4 = removeObjectActivity.binding;
            if (removeObjectBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            removeObjectBinding4.padView.setWireMask(str);
            RemoveObjectBinding removeObjectBinding5 = removeObjectActivity.binding;
            if (removeObjectBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            removeObjectBinding5.padView.setWireMaskVisibility(!removeObjectUiModel.isWireRemoved);
        }
        String str2 = removeObjectUiModel.textMask;
        // Text masks follow the same rule as wire masks, keyed on isTextRemoved.
        if (str2 != null) {
            RemoveObjectBinding removeObjectBinding6 = removeObjectActivity.binding;
            if (removeObjectBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            removeObjectBinding6.padView.setTextMask(str2);
            RemoveObjectBinding removeObjectBinding7 = removeObjectActivity.binding;
            if (removeObjectBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            removeObjectBinding7.padView.setTextMaskVisibility(!removeObjectUiModel.isTextRemoved);
        }
        // refreshUi runs after the masks are set and before the super-erase switch changes.
        removeObjectActivity.refreshUi();
        RemoveObjectBinding removeObjectBinding8 = removeObjectActivity.binding;
        if (removeObjectBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        boolean superEraseEnabled = removeObjectUiModel.isSuperEraseEnabled;
        removeObjectBinding8.superErase.setChecked(superEraseEnabled);
        RemoveObjectBinding removeObjectBinding9 = removeObjectActivity.binding;
        if (removeObjectBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Both the super-erase switch and the plan badge follow isSuperEraseEnabled: true shows
        // PRO and false shows FREE, and isProUser is not read here.
        removeObjectBinding9.typeView.setType(superEraseEnabled ? PlanType.PRO : PlanType.FREE);
        return Unit.INSTANCE;
    }
}
