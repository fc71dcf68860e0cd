/*
 * Draws one SkyWizardUiModel onto the sky wizard screen. The model is stored in L$0 by create, and
 * invokeSuspend then pushes its fields into the views: the editor bitmaps, the selected sky image,
 * the category tabs, the sliders, the buttons, the loading dialog and the retry overlay. Every
 * view is reached through the activity's binding, so binding must be set before the first model
 * arrives. A pending save popup is handled here as well: it is shown, the state is replaced, and
 * the save counters in prefs are raised. Last, the activity's onUiStateRendered is called.
 */
package ixvelio.app.remove.screen.skywizard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.AppContextProvider;

import app.fragment.BaseToolActivity;

import kotlin.jvm.internal.Intrinsics;

import buttonstate.SaveButtonState;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import app.viewbinding.RemoveBackgroundBinding;

import app.editor.util.PassportScreensKt;

import java.util.Iterator;
import java.util.List;

import app.core2.PrefsHelper;

import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.SaveButton;
import ixvelio.app.remove.screen.removebg.editbackground.PhotoBackgroundType;

import beldevo.SelectionHandler;

import uistate.ErrorState;

/** Renders each emitted {@link SkyWizardUiModel} onto the sky wizard screen. */
public final class SkyWizardRenderCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    public final SkyWizardActivity this$0;

    public SkyWizardRenderCoroutine(SkyWizardActivity skyWizardActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = skyWizardActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        SkyWizardRenderCoroutine skyWizardRenderCoroutine = new SkyWizardRenderCoroutine(this.this$0, continuation);
        skyWizardRenderCoroutine.L$0 = obj;
        return skyWizardRenderCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance holding the model and runs its body at once. The body never
        // suspends, so the call always returns Unit.
        SkyWizardRenderCoroutine skyWizardRenderCoroutine = (SkyWizardRenderCoroutine) create((SkyWizardUiModel) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        skyWizardRenderCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        SkyWizardUiModel skyWizardUiModel = (SkyWizardUiModel) this.L$0;
        int classInit = SkyWizardActivity.classInitMarker;
        SkyWizardActivity skyWizardActivity = this.this$0;
        skyWizardActivity.getClass();
        Bitmap bitmap = skyWizardUiModel.editBitmap;
        // A null bitmap means "leave the current image alone", not "clear it". The editor keeps
        // what it already shows.
        if (bitmap != null) {
            RemoveBackgroundBinding removeBackgroundBinding = skyWizardActivity.binding;
            if (removeBackgroundBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SkyWizardEditorView) removeBackgroundBinding.editorView).setInitialImageBitmap(bitmap);
        }
        Bitmap bitmap2 = skyWizardUiModel.maskBitmap;
        if (bitmap2 != null) {
            RemoveBackgroundBinding removeBackgroundBinding2 = skyWizardActivity.binding;
            if (removeBackgroundBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SkyWizardEditorView) removeBackgroundBinding2.editorView).setMaskBitmap(bitmap2);
        }
        RemoveBackgroundBinding removeBackgroundBinding3 = skyWizardActivity.binding;
        if (removeBackgroundBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SkyWizardEditorView skyWizardEditorView = (SkyWizardEditorView) removeBackgroundBinding3.editorView;
        // Handler 1 receives the loaded drawable and handler 2 receives the loading flag, as wired
        // into SkyWizardImageLoadListener below.
        SkyWizardResultHandler skyWizardResultHandler = new SkyWizardResultHandler(skyWizardActivity, 1);
        SkyWizardResultHandler skyWizardResultHandler2 = new SkyWizardResultHandler(skyWizardActivity, 2);
        skyWizardEditorView.getClass();
        String str = skyWizardUiModel.selectedItemId;
        // With no selected item, the sky layer is emptied and any load still running is cancelled.
        // Clearing loadedUrl means that choosing the same item again later starts a new load.
        if (str == null || str.length() == 0) {
            coil.request.Disposable pendingDisposable = skyWizardEditorView.imageDisposable;
            if (pendingDisposable != null) {
                pendingDisposable.dispose();
            }
            skyWizardEditorView.loadedUrl = null;
            ((SkyWizardImageView) skyWizardEditorView.imageViews.imageView).setImageDrawable(null);
        } else if (!Intrinsics.areEqual(skyWizardEditorView.loadedUrl, str)) {
            // load the selected sky image, cancelling any load still in progress
            Context context = skyWizardEditorView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The request only runs when the id differs from loadedUrl. Re-rendering the same
            // model, for example after a slider change, therefore does not reload or flicker the
            // sky.
            coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(context);
            requestBuilder.data(str);
            requestBuilder.crossfade(0);
            requestBuilder.K = 4;
            requestBuilder.target(new SkyWizardImageLoadListener(skyWizardEditorView, skyWizardResultHandler2, skyWizardResultHandler));
            coil.request.ImageRequest request = requestBuilder.build();
            coil.request.Disposable disposable = skyWizardEditorView.imageDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
            Context context2 = skyWizardEditorView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            // The returned Disposable is kept so that the next selection, or clearing the
            // selection, can cancel this request.
            skyWizardEditorView.imageDisposable = coil.Coil.imageLoader(context2).enqueue(request);
            skyWizardEditorView.loadedUrl = str;
        }
        // skyAlpha is held on a hundred-based scale. It is divided by 100 for the view and cut to
        // an int for the label; for example, 42.7 gives alpha 0.427 and the text "42".
        float f = skyWizardUiModel.skyAlpha;
        List list = skyWizardUiModel.backgrounds;
        if (list != null) {
            if (!list.isEmpty()) {
                RemoveBackgroundBinding removeBackgroundBinding4 = skyWizardActivity.binding;
                if (removeBackgroundBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // rebuild the tabs only when new background categories arrived
                if (((TabLayout) removeBackgroundBinding4.tabLayout).getTabCount() < list.size()) {
                    // The tabs are rebuilt only when the model has more categories than the tab
                    // bar. For example, 0 tabs and 3 categories leads to removing all tabs,
                    // clearing L, and adding 3 tabs titled by each category's title. Once built,
                    // later models with the same list leave the tabs untouched.
                    RemoveBackgroundBinding removeBackgroundBinding5 = skyWizardActivity.binding;
                    if (removeBackgroundBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TabLayout) removeBackgroundBinding5.tabLayout).l();
                    RemoveBackgroundBinding removeBackgroundBinding6 = skyWizardActivity.binding;
                    if (removeBackgroundBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TabLayout) removeBackgroundBinding6.tabLayout).L.clear();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        PhotoBackgroundType photoBackgroundType = (PhotoBackgroundType) it.next();
                        RemoveBackgroundBinding removeBackgroundBinding7 = skyWizardActivity.binding;
                        if (removeBackgroundBinding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ld.f_2 tab = ((TabLayout) removeBackgroundBinding7.tabLayout).j();
                        tab.d(photoBackgroundType.title);
                        RemoveBackgroundBinding removeBackgroundBinding8 = skyWizardActivity.binding;
                        if (removeBackgroundBinding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TabLayout) removeBackgroundBinding8.tabLayout).b(tab);
                    }
                    // A new SelectionHandler is attached after each rebuild. The L list is cleared
                    // just before the tabs are rebuilt.
                    RemoveBackgroundBinding removeBackgroundBinding9 = skyWizardActivity.binding;
                    if (removeBackgroundBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TabLayout) removeBackgroundBinding9.tabLayout).a(new SelectionHandler(skyWizardActivity, 8));
                }
                // The tab is selected only when it differs from the model. This keeps re-renders
                // from selecting the tab again.
                RemoveBackgroundBinding removeBackgroundBinding10 = skyWizardActivity.binding;
                if (removeBackgroundBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int selectedTabPosition = ((TabLayout) removeBackgroundBinding10.tabLayout).getSelectedTabPosition();
                int selectedTabIndex = skyWizardUiModel.selectedTabIndex;
                if (selectedTabPosition != selectedTabIndex) {
                    RemoveBackgroundBinding removeBackgroundBinding11 = skyWizardActivity.binding;
                    if (removeBackgroundBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ld.f_2 selectedTab = ((TabLayout) removeBackgroundBinding11.tabLayout).i(selectedTabIndex);
                    if (selectedTab != null) {
                        selectedTab.a();
                    }
                }
                // selectedTabIndex must be a valid index into backgrounds, or get throws. The
                // controller is given the items of that category and the current selection, which
                // may be null.
                List items = ((PhotoBackgroundType) list.get(selectedTabIndex)).items;
                SkyBackgroundSelectionController backgroundController = skyWizardActivity.backgroundController;
                backgroundController.setBackgrounds(items);
                backgroundController.setSelectedItemId(str);
            }
            // The sky alpha is applied only inside the null check on backgrounds. A model with a
            // null list leaves the previous alpha on the image view.
            RemoveBackgroundBinding removeBackgroundBinding12 = skyWizardActivity.binding;
            if (removeBackgroundBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((SkyWizardImageView) ((SkyWizardEditorView) removeBackgroundBinding12.editorView).imageViews.imageView).setAlpha(f / 100.0f);
        }
        RemoveBackgroundBinding removeBackgroundBinding13 = skyWizardActivity.binding;
        if (removeBackgroundBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SkyWizardFilterAverageColorImageView skyWizardFilterAverageColorImageView = (SkyWizardFilterAverageColorImageView) ((SkyWizardEditorView) removeBackgroundBinding13.editorView).imageViews.filterView;
        // The average-color overlay uses the same hundred-based scale. For example,
        // averageColorAlpha 30 gives opacity 0.3. invalidate makes the new color and opacity take
        // effect.
        float f2 = skyWizardUiModel.averageColorAlpha;
        skyWizardFilterAverageColorImageView.color = skyWizardUiModel.averageColor;
        skyWizardFilterAverageColorImageView.opacity = f2 / 100.0f;
        skyWizardFilterAverageColorImageView.invalidate();
        RemoveBackgroundBinding removeBackgroundBinding14 = skyWizardActivity.binding;
        if (removeBackgroundBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Slider slider = (Slider) removeBackgroundBinding14.skyAlphaSlider;
        slider.setValue(f);
        RemoveBackgroundBinding removeBackgroundBinding15 = skyWizardActivity.binding;
        if (removeBackgroundBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        removeBackgroundBinding15.skyAlphaText.setText(String.valueOf((int) f));
        RemoveBackgroundBinding removeBackgroundBinding16 = skyWizardActivity.binding;
        if (removeBackgroundBinding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((Slider) removeBackgroundBinding16.filterAlphaSlider).setValue(f2);
        RemoveBackgroundBinding removeBackgroundBinding17 = skyWizardActivity.binding;
        if (removeBackgroundBinding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        removeBackgroundBinding17.filterAlphaText.setText(String.valueOf((int) f2));
        // A sky counts as selected only for a non-null, non-empty id. The same test gates the
        // compare button and the save button state.
        boolean hasSelectedSky = !(str == null || str.length() == 0);
        RemoveBackgroundBinding removeBackgroundBinding18 = skyWizardActivity.binding;
        if (removeBackgroundBinding18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        removeBackgroundBinding18.btnCompare.setEnabled(hasSelectedSky);
        // The limit check comes first, so LIMIT is shown even when a sky is selected. Otherwise
        // the button is ENABLE with a selection and DISABLE without one.
        SaveButtonState saveButtonState = skyWizardActivity.getViewModel().isLimitReached("sky_wizard") ? SaveButtonState.LIMIT : hasSelectedSky ? SaveButtonState.ENABLE : SaveButtonState.DISABLE;
        RemoveBackgroundBinding removeBackgroundBinding19 = skyWizardActivity.binding;
        if (removeBackgroundBinding19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SaveButton) removeBackgroundBinding19.btnSave).setState(saveButtonState);
        RemoveBackgroundBinding removeBackgroundBinding20 = skyWizardActivity.binding;
        if (removeBackgroundBinding20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((SaveButton) removeBackgroundBinding20.btnSave).setCounter(skyWizardUiModel.availableSaveCount);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // A non-null progressLoading means loading is in progress. It both shows the dialog here
        // and, further down, shows the block view.
        ErrorState errorState = skyWizardUiModel.progressLoading;
        kotlin.Unit loadingShown;
        if (errorState != null) {
            Number messageResId = errorState.messageResId;
            // A message id of 0 is treated as no message. The dialog is then shown with an empty
            // string.
            if (messageResId.intValue() == 0) {
                messageResId = null;
            }
            String string = messageResId != null ? skyWizardActivity.getString(messageResId.intValue()) : null;
            Fragment fragment = skyWizardActivity.loadingDialog;
            // The dialog is not opened a second time while loadingDialog is already added.
            if (!PassportScreensKt.orFalse(fragment != null ? Boolean.valueOf(fragment.isAdded()) : null)) {
                if (string == null) {
                    string = "";
                }
                skyWizardActivity.showLoading(string);
            }
            loadingShown = unit;
        } else {
            loadingShown = null;
        }
        // loadingShown stays null only when progressLoading is null, so hideLoading runs exactly
        // in the non-loading case.
        if (loadingShown == null) {
            skyWizardActivity.hideLoading();
        }
        // The popup is shown before the state is replaced. The loop re-reads the current value and
        // retries with i until the swap takes effect, so updates made at the same time by other
        // writers are not lost.
        if (skyWizardUiModel.shouldShowSaveImagePopup) {
            BaseToolActivity.showSaveResult(skyWizardActivity, skyWizardUiModel.saveImageResult, null, null, null, null, 62);
            MutableStateFlow uiState = skyWizardActivity.getViewModel().uiState;
            Object value;
            // retry until the state update is applied atomically
            while (!uiState.i(value = uiState.getValue(), SkyWizardUiModel.copy$default((SkyWizardUiModel) value, null, null, null, 0, null, 0.0f, 0.0f, null, null, null, false, false, null, 7167))) {
            }
            IxveLioApplication application = IxveLioApplication.instance;
            // The per-tool saved count in prefs is raised by one; for example, a stored 3 becomes
            // 4.
            int savedCount = PrefsHelper.getIntPref(AppContextProvider.getAppContext(), "SAVED_SKY_WIZARD_IMAGE_COUNT") + 1;
            PrefsHelper.putIntPref(AppContextProvider.getAppContext(), savedCount, "SAVED_SKY_WIZARD_IMAGE_COUNT");
            // The total save count rises only when orFalse of isPremiumUser is false.
            if (!PassportScreensKt.orFalse(skyWizardActivity.isPremiumUser)) {
                PrefsHelper.setTotalSaveCount(PrefsHelper.getTotalSaveCount() + 1);
            }
        }
        skyWizardActivity.onUiStateRendered();
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. The retry button follows hasError,
        // while the block view covers the screen during loading or on error.
        boolean isLoading = errorState != null;
        RemoveBackgroundBinding removeBackgroundBinding21 = skyWizardActivity.binding;
        if (removeBackgroundBinding21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view = removeBackgroundBinding21.btnRetry;
        Intrinsics.checkNotNullExpressionValue(view, "btnRetry");
        boolean hasError = skyWizardUiModel.hasError;
        view.setVisibility(hasError ? 0 : 8);
        RemoveBackgroundBinding removeBackgroundBinding22 = skyWizardActivity.binding;
        if (removeBackgroundBinding22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view2 = removeBackgroundBinding22.blockView;
        Intrinsics.checkNotNullExpressionValue(view2, "blockView");
        view2.setVisibility((isLoading || hasError) ? 0 : 8);
        return unit;
    }
}
