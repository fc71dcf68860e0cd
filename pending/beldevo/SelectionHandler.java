/*
 * Routes tab-selection callbacks to one of several screens, picking the behaviour from the kind
 * number given at construction and casting target to the type that kind expects. Kinds 0 to 8 each
 * serve one host type, and any other kind treats target as a
 * MelvoVanRemoveBackgroundMainEditorActivity. The reactions include moving a pager, showing or
 * hiding view groups, swapping an editor controller, writing a tab index or brush mode into a view
 * model's state flow, and logging analytics events. Only kind 5 reacts to deselection, and onIdle
 * does nothing for any kind.
 */
package beldevo;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import util.JsonUtil;

import app.util.ErrorReporter;

import analytics.AnalyticsLogger;

import removebg.BrushMode;
import removebg.editor.actions.EditorState2;
import removebg.editor.actions.RemoveBackgroundViewModel;

import viewbinding.ManualToolsBinding;
import app.viewbinding.RemoveObjectBinding;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.ui.components.UiComponentsKt;

import app.ui2.IxveLioHelpers;

import kotlin.jvm.functions.Function1;

import common.ImageSize;

import tools.AiToolTab;
import tools.BottomTool;
import tools.BottomToolListener;

import melvovan.ToolViewModel;

import app.removeobject.SaveResultCallback;

import ixvelio.app.remove.customview.AutoAiToolView;
import ixvelio.app.remove.customview.BottomToolsView;
import ixvelio.app.remove.customview.ManualToolsView;
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity;
import ixvelio.app.remove.norvitra.screen.editor.backdrop.BackdropController;
import ixvelio.app.remove.norvitra.screen.editor.cloth.ClothController;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.photoeditor.filter.FilterMenuView;
import ixvelio.app.remove.screen.photoeditor.filter.FilterTab;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundState;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity;
import ixvelio.app.remove.screen.skywizard.SkyWizardUiModel;
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity;

/**
 * One instance serves one host, so kind and target must agree; a mismatched pair throws a
 * ClassCastException on the first selection.
 */
public final class SelectionHandler implements TabSelectionCallback {
    /**
     * Picks the switch branch in onTabSelected; any value outside 0 to 8 falls to the default
     * branch.
     */
    public final int kind;
    /**
     * The host view, activity or fragment; its required runtime type depends on kind.
     */
    public final Object target;

    public SelectionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // beldevo.TabSelectionCallback
    public final void onIdle() {
    }

    @Override // beldevo.TabSelectionCallback
    public final void onTabSelected(TabLayoutTab tabLayoutTab) {
        final Object target = this.target;
        switch (this.kind) {
            case 0:
                ((ViewPager) target).setCurrentItem(tabLayoutTab.position);
                break;
            case 1:
                // A negative position would be an invalid index into AiToolTab.values(), so such
                // tabs are ignored.
                if (tabLayoutTab != null && tabLayoutTab.position >= 0) {
                    // Tabs map onto AiToolTab by declaration order; for example position 1 picks
                    // the second constant.
                    AiToolTab aiToolTab = AiToolTab.values()[tabLayoutTab.position];
                    AutoAiToolView autoAiToolView = (AutoAiToolView) target;
                    // The view updates its empty state before the optional listener sees the same
                    // tab.
                    autoAiToolView.updateEmptyState(aiToolTab);
                    Function1 onTabChanged = autoAiToolView.getOnTabChanged();
                    if (onTabChanged != null) {
                        onTabChanged.invoke(aiToolTab);
                    }
                }
                break;
            case 2:
                if (tabLayoutTab != null && tabLayoutTab.position >= 0) {
                    BottomToolsView bottomToolsView = (BottomToolsView) target;
                    // Tab position maps onto BottomTool by ordinal, so the tabs must follow the
                    // enum order.
                    BottomTool selectedTool = BottomTool.values()[tabLayoutTab.position];
                    bottomToolsView.selectedTool = selectedTool;
                    BottomToolListener bottomToolListener = bottomToolsView.toolListener;
                    if (bottomToolListener != null) {
                        // The listener is cast to SaveResultCallback; its activity owns the
                        // bindings changed below.
                        RemoveObjectActivity activity = ((SaveResultCallback) bottomToolListener).activity;
                        int ordinal = selectedTool.ordinal();
                        // When the AI view is already on OBJECTS, its tab-changed callback is
                        // invoked again with that tab, so its listener runs even though the tab
                        // did not change.
                        if (ordinal == 0) {
                            AutoAiToolView autoAiToolView = activity.binding.autoAiToolView;
                            if (autoAiToolView.getCurrentTab() == AiToolTab.OBJECTS) {
                                Function1 onTabChanged = autoAiToolView.onTabChanged;
                                if (onTabChanged != null) {
                                    onTabChanged.invoke(autoAiToolView.getCurrentTab());
                                }
                            }
                            Bundle bundle = ErrorReporter.bundleWith("session_id", activity.getSessionId());
                            AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_CLICK_AUTO_AI", bundle);
                            RemoveObjectBinding binding = activity.binding;
                            // Visibility 0 is VISIBLE and 8 is GONE, so the AI view takes the
                            // place of the manual editor.
                            binding.autoAiToolView.setVisibility(0);
                            binding.vEditor.setVisibility(8);
                            binding.bottomTools.selectTool(BottomTool.AUTO);
                        } else if (ordinal == 1) {
                            Bundle bundle = ErrorReporter.bundleWith("session_id", activity.getSessionId());
                            AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_CLICK_MANUAL", bundle);
                            RemoveObjectBinding binding = activity.binding;
                            binding.bottomTools.selectTool(BottomTool.MANUAL);
                            binding.autoAiToolView.setVisibility(8);
                            binding.vEditor.setVisibility(0);
                            activity.getViewModel().onManualModeSelected();
                            // If the manual editor's own tab layout is on position 2, the AI view
                            // is reset to OBJECTS.
                            if (((TabLayout) binding.vEditor.binding.tabLayout).getSelectedTabPosition() == 2) {
                                binding.autoAiToolView.setCurrentTab(AiToolTab.OBJECTS);
                            }
                        }
                        // Both refreshes run for every tool; ordinals other than 0 and 1 change
                        // nothing else first.
                        activity.updateToolUi();
                        activity.updateEditorUi();
                    }
                }
                break;
            case 3:
                if (tabLayoutTab != null && tabLayoutTab.position >= 0) {
                    int position = tabLayoutTab.position;
                    ManualToolsView manualToolsView = (ManualToolsView) target;
                    ManualToolsBinding binding = manualToolsView.binding;
                    // Position 0 shows the brush controls and hides the lasso ones; position 1
                    // does the reverse.
                    if (position == 0) {
                        Group brushGroup = (Group) binding.brushGroup;
                        brushGroup.setVisibility(0);
                        Group lassoGroup = (Group) binding.lassoGroup;
                        lassoGroup.setVisibility(8);
                    } else if (position == 1) {
                        Group brushGroup = (Group) binding.brushGroup;
                        brushGroup.setVisibility(8);
                        Group lassoGroup = (Group) binding.lassoGroup;
                        lassoGroup.setVisibility(0);
                    } else if (position == 2) {
                        Group lassoGroup = (Group) binding.lassoGroup;
                        lassoGroup.setVisibility(8);
                        ImageView brushPlus = (ImageView) binding.brushPlus;
                        brushPlus.setVisibility(4);
                        ImageView brushMinus = (ImageView) binding.brushMinus;
                        brushMinus.setVisibility(4);
                        Slider slider = (Slider) binding.slider;
                        slider.setVisibility(0);
                    }
                    // update runs before the callback for every non-negative position, including
                    // positions above 2 that change no views.
                    manualToolsView.update();
                    Function1 onTabChanged = manualToolsView.getOnTabChanged();
                    if (onTabChanged != null) {
                        // The callback receives the raw position boxed as an Integer.
                        onTabChanged.invoke(Integer.valueOf(position));
                    }
                }
                break;
            case 4:
                if (tabLayoutTab != null) {
                    NorviTraEditorActivity norviTraEditorActivity = (NorviTraEditorActivity) target;
                    int position = tabLayoutTab.position;
                    // Position 0 installs the backdrop controller and position 1 the cloth
                    // controller, each fetched through getValue on its own holder; other positions
                    // do nothing.
                    if (position == 0) {
                        norviTraEditorActivity.getBinding().editorView.setController(
                                (BackdropController) norviTraEditorActivity.backdropControllerLazy.getValue());
                        Bundle bundle = new Bundle();
                        // This event is logged with an empty bundle.
                        AnalyticsLogger.getInstance().logEvent("PASSPORT_MAKER_EDITOR_CLICK_BACKDROP", bundle);
                    } else if (position == 1) {
                        norviTraEditorActivity.getBinding().editorView.setController(
                                (ClothController) norviTraEditorActivity.clothControllerLazy.getValue());
                        Bundle bundle2 = new Bundle();
                        AnalyticsLogger.getInstance().logEvent("PASSPORT_MAKER_EDITOR_CLICK_CLOTHS", bundle2);
                    }
                }
                break;
            case 5:
                FilterMenuView filterMenuView = (FilterMenuView) target;
                // Without a tab, fall back to the menu's default tab index.
                int tabIndex = tabLayoutTab != null ? tabLayoutTab.position : filterMenuView.defaultTabIndex;
                // The index is stored before the lookup below, so currentTabIndex always reflects
                // the tab just shown.
                filterMenuView.currentTabIndex = tabIndex;
                // tabIndex must lie inside the tab list; for example a default index of 0 picks
                // the first FilterTab.
                FilterTab filterTab = (FilterTab) FilterMenuView.getTabs(filterMenuView).get(tabIndex);
                // A default tab shows the menu's defaultFilters, and any other tab shows its own
                // filter list.
                filterMenuView.setFilterItems(IxveLioHelpers.isDefaultFilterItem(filterTab)
                        ? filterMenuView.defaultFilters
                        : filterTab.filters);
                if (tabLayoutTab != null) {
                    // Selected tabs get subtitle style 1 and onTabUnselected sets 0, so style 1
                    // marks only the current tab.
                    UiComponentsKt.setSubtitleTextStyle(tabLayoutTab, 1);
                }
                break;
            case 6:
                if (tabLayoutTab != null && tabLayoutTab.position >= 0) {
                    EditBackgroundFragment editBackgroundFragment = (EditBackgroundFragment) target;
                    int position = tabLayoutTab.position;
                    // The new state is a copy of the current value with this position passed in;
                    // the loop re-reads the value each time the update call returns false.
                    MutableStateFlow state = editBackgroundFragment.getViewModel().state;
                    Object value;
                    // Retry until the state update is applied atomically.
                    do {
                        value = state.getValue();
                    } while (!state.i(value, EditBackgroundState.copy((EditBackgroundState) value, null, null, position,
                            null, 0.0F, 0.0F, null, null, false, null, null, null, 4091)));
                    // A null tab text is logged as an empty category name.
                    CharSequence text = tabLayoutTab.text;
                    Bundle bundle = JsonUtil.toBundle(
                            new ImageSize("category_name", text == null ? "" : text.toString()));
                    AnalyticsLogger.getInstance().logEvent("REMOVEBG_EDITBG_CLICK_CATEGORY", bundle);
                }
                break;
            case 7:
                if (tabLayoutTab != null) {
                    int position = tabLayoutTab.position;
                    RemoveBackgroundViewModel editorViewModel =
                            ((RemoveBackgroundMainEditorFragment) target).getEditorViewModel();
                    // Positions index BrushMode.values() directly, so the tabs must follow the
                    // enum order.
                    BrushMode brushMode = BrushMode.values()[position];
                    MutableStateFlow state;
                    Object value;
                    // Retry until the state update is applied atomically.
                    do {
                        // The state flow is read from the view model again on every pass of the
                        // loop.
                        state = editorViewModel.state;
                        value = state.getValue();
                    } while (!state.i(value, EditorState2.copy((EditorState2) value, null, null, null, null, null,
                            brushMode, null, false, null, 479)));
                }
                break;
            case 8:
                if (tabLayoutTab != null && tabLayoutTab.position >= 0) {
                    SkyWizardActivity skyWizardActivity = (SkyWizardActivity) target;
                    int position = tabLayoutTab.position;
                    MutableStateFlow state = skyWizardActivity.getViewModel().state;
                    Object value;
                    // Retry until the state update is applied atomically.
                    do {
                        value = state.getValue();
                    } while (!state.i(value, SkyWizardUiModel.copy((SkyWizardUiModel) value, null, null, null,
                            position, null, 0.0F, 0.0F, null, null, null, false, false, null, 8183)));
                    ImageSize[] arr = new ImageSize[1];
                    // String.valueOf turns a null tab text into the string "null", whereas kind 6
                    // logs an empty string.
                    String string = String.valueOf(tabLayoutTab.text);
                    arr[0] = new ImageSize("effect_category_name", string);
                    Bundle bundle = JsonUtil.toBundle(arr);
                    AnalyticsLogger.getInstance().logEvent("SKY_EDITOR_CLICK_EFFECT_CATEGORY", bundle);
                }
                break;
            // Every unlisted kind ends up here, and target must be a
            // MelvoVanRemoveBackgroundMainEditorActivity.
            default:
                // Same brush-mode update as kind 7, but applied through the activity's
                // ToolViewModel.
                if (tabLayoutTab != null) {
                    int position = tabLayoutTab.position;
                    final ToolViewModel viewModel = ((MelvoVanRemoveBackgroundMainEditorActivity) target).getViewModel();
                    BrushMode brushMode = BrushMode.values()[position];
                    MutableStateFlow state;
                    Object value;
                    // Retry until the state update is applied atomically.
                    do {
                        state = viewModel.state;
                        value = state.getValue();
                    } while (!state.i(value, EditorState2.copy((EditorState2) value, null, null, null, null, null,
                            brushMode, null, false, null, 479)));
                }
        }
    }

    @Override // beldevo.TabSelectionCallback
    public final void onTabUnselected(TabLayoutTab tabLayoutTab) {
        // Only kind 5 reacts, returning the subtitle style that onTabSelected set to 1 back to 0.
        if (this.kind == 5) {
            UiComponentsKt.setSubtitleTextStyle(tabLayoutTab, 0);
        }
    }
}
