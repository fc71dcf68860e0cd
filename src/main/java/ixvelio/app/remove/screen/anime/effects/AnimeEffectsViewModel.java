package ixvelio.app.remove.screen.anime.effects;

import android.content.Context;
import android.os.Bundle;

import analytics.AnalyticsLogger;
import app.core.AppContextProvider;
import kotlinx.coroutines.BuildersKt;
import kotlin.collections.EmptyList;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import app.core2.PrefsHelper;
import results.EffectResult;
import kotlin.jvm.internal.Intrinsics;
import app.remove.service.ApiService;
import kotlinx.coroutines.flow.MutableStateFlow;
import flow.StateFlowFactory;
import app.image.ops.ImageStorage;
import app.image.ops.ImageUtils;
import app.fragment.SubscriptionViewModel;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.data.AnimeEffect;
import ixvelio.app.remove.repository.SubscriptionRepository;

/**
 * ViewModel quản lý màn hình chọn hiệu ứng AI (Anime Style Selection).
 * 
 * Chức năng chính:
 * 
 * 1. Quản lý hiển thị hướng dẫn
 *    - Lưu trạng thái đã hiển thị hướng dẫn vào Preferences (`SHOWN_ANIME_STYLE_SELECTION_TUTORIAL`).
 *    - Tắt cờ hiển thị hướng dẫn trên UI Model.
 * 
 * 2. Chọn hiệu ứng (Selection logic)
 *    - `selectEffect()`: Xác nhận hiệu ứng được chọn, ghi nhận sự kiện Analytics.
 *    - `selectCategory()`: Chuyển sang nhóm hiệu ứng (Tab) người dùng chọn.
 */
public final class AnimeEffectsViewModel extends SubscriptionViewModel {
    public final ImageStorage editorState;

    public final MutableStateFlow state;

    public AnimeEffectsViewModel(ImageUtils imageUtils, SubscriptionRepository repository, Context context, ApiService apiService, ImageStorage editorState) {
        super(imageUtils, repository, context, apiService);
        this.editorState = editorState;
        // Starts with no categories, nothing selected and every flag off. The flow is assigned
        // before the init block is launched, so the block can read it.
        this.state = StateFlowFactory.create(new EffectSelectionUiModel(EmptyList.INSTANCE, null, null, false, false, false, false, false, false));
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> AnimeEffectsInitBlock.loadEffects(this, c));
    }

    /**
     * Xử lý sự kiện người dùng chọn một hiệu ứng cụ thể.
     * 
     * @param effect Hiệu ứng người dùng chọn.
     */
    public final void selectEffect(AnimeEffect effect) {
        Intrinsics.checkNotNullParameter(effect, "effect");
        boolean premium = effect.isPremium();
        MutableStateFlow state = this.state;

        // A locked effect only raises showPremium. The cache, the selected effect and the
        // analytics event are left untouched.
        if (premium && !PrefsHelper.runBlockingTrue()) {
            // Trường hợp hiệu ứng trả phí mà người dùng chưa có Premium
            // Hiển thị màn hình nâng cấp Premium
            while (true) {
                // Retry until compareAndSet wins, recomputing from the latest value so concurrent
                // updates are not lost. Mask 383 keeps every field except showPremium.
                java.lang.Object value = state.getValue();
                EffectSelectionUiModel updated = EffectSelectionUiModel.copy((EffectSelectionUiModel) value, null, null, null, false, false, false, false, true, false, 383);
                if (state.compareAndSet(value, updated)) {
                    return;
                }
            }
        }

        // Lưu hiệu ứng được chọn cùng kết quả hiện có vào phiên chỉnh sửa
        ImageStorage imageStorage = this.editorState;
        // Throws NullPointerException if editorState is null.
        imageStorage.getClass();
        String nResult = imageStorage.cache.nResult;
        // The nResult already in the cache is carried into the new EffectResult. A null value
        // throws here, before the cache is replaced.
        Intrinsics.checkNotNullParameter(nResult, "nResult");
        imageStorage.cache = new EffectResult(effect, nResult);

        // Nếu chưa chọn ảnh thì bật ImagePicker để người dùng chọn ảnh
        boolean showImagePicker = !((EffectSelectionUiModel) state.getValue()).isPhotoPicked;
        // For a given isPhotoPicked exactly one flag is true: with no photo the picker opens, with
        // a picked photo the render types show.
        boolean showRenderType = ((EffectSelectionUiModel) state.getValue()).isPhotoPicked;

        while (true) {
            // Mask 467 replaces selectedEffect, showImagePicker and showRenderType, and keeps the
            // loading, photo, premium and guideline flags.
            java.lang.Object value = state.getValue();
            // Cập nhật hiệu ứng đang chọn, ẩn/hiện Image Picker và lựa chọn kiểu xuất ảnh
            EffectSelectionUiModel updated = EffectSelectionUiModel.copy((EffectSelectionUiModel) value, null, null, effect, showImagePicker, false, showRenderType, false, false, false, 467);
            if (state.compareAndSet(value, updated)) {
                break;
            }
        }

        // Ghi nhận sự kiện Analytics mỗi khi người dùng chọn một style
        java.lang.String effectStyleId = effect.getStyleId();
        // A missing style id is logged as an empty string, so style_id is always present in the
        // event.
        java.lang.String styleId = (effectStyleId == null) ? "" : effectStyleId;
        android.os.Bundle params = BundleKt.bundleOf(new Pair("style_id", styleId));
        java.lang.String name = "ANIME_STYLE_PICKER_SELECT_STYLE";
        AnalyticsLogger.getInstance().logEvent(name, params);
    }

    /**
     * Đánh dấu rằng người dùng đã xem xong hướng dẫn
     */
    public final void markTutorialShown() {
        IxveLioApplication application = IxveLioApplication.instance;
        IxveLioApplication context = AppContextProvider.getContext();
        PrefsHelper.putBooleanPref(context, "SHOWN_ANIME_STYLE_SELECTION_TUTORIAL", true);

        MutableStateFlow state = this.state;
        while (true) {
            // Mask 255 keeps bits 1 through 128, so only showGuideline is replaced, with false.
            // The preference above is persisted separately from this UI flag.
            java.lang.Object value = state.getValue();
            // Tắt cờ hiển thị hướng dẫn trên UI Model
            EffectSelectionUiModel updated = EffectSelectionUiModel.copy((EffectSelectionUiModel) value, null, null, null, false, false, false, false, false, false, 255);
            if (state.compareAndSet(value, updated)) {
                break;
            }
        }
    }

    /**
     * Xử lý khi người dùng chọn một nhóm hiệu ứng (Category).
     * 
     * @param category Nhóm hiệu ứng được chọn.
     */
    public final void selectCategory(EffectCategory category) {
        Intrinsics.checkNotNullParameter(category, "category");

        MutableStateFlow state = this.state;
        while (true) {
            // Mask 509 replaces only selectedCategory. The previously selected effect is kept even
            // if it belongs to another category.
            java.lang.Object value = state.getValue();
            // Thiết lập category mới làm nhóm hiện hành, các trường khác giữ nguyên
            EffectSelectionUiModel updated = EffectSelectionUiModel.copy((EffectSelectionUiModel) value, null, category, null, false, false, false, false, false, false, 509);
            if (state.compareAndSet(value, updated)) {
                return;
            }
        }
    }
}
