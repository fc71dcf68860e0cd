/*
 * Holds one immutable snapshot of the effect-selection screen: the category list, the current
 * category and effect, and six display flags. Every change is made through copy, which builds a
 * new instance, and equals, hashCode and toString work on the values of all nine fields. Because
 * instances never change, a state holder can swap whole snapshots and compare them by value.
 */
package ixvelio.app.remove.screen.anime.effects;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import app.util.ErrorReporter;

/**
 * @param categories Danh sách các nhóm hiệu ứng (Categories)
 * @param selectedCategory Nhóm hiệu ứng đang được chọn
 * @param selectedEffect Hiệu ứng đang được chọn
 * @param showImagePicker true: Hiển thị bộ chọn ảnh.
 * @param isLoading Trạng thái đang xử lý
 * @param showRenderType true: Hiển thị các lựa chọn kiểu xuất ảnh
 * @param isPhotoPicked true: Đã chọn ảnh. false: Chưa chọn ảnh.
 * @param showPremium true: Hiển thị màn hình nâng cấp Premium khi người dùng chọn hiệu ứng bị khóa
 * @param showGuideline true: Hiển thị hướng dẫn chọn phong cách.
 */
public final class EffectSelectionUiModel {

    /**
     * Must not be null: copy rejects a null list, and hashCode calls categories.hashCode() with no
     * null check.
     */
    public final java.util.List categories;
    /**
     * May be null; equals and hashCode both treat null as a valid value.
     */
    public final ixvelio.app.remove.screen.anime.effects.EffectCategory selectedCategory;
    public final ixvelio.app.remove.data.AnimeEffect selectedEffect;
    /**
     * Each flag defaults to nothing here; callers pass all six explicitly, usually through copy.
     */
    public final boolean showImagePicker;
    public final boolean isLoading;
    public final boolean showRenderType;
    public final boolean isPhotoPicked;
    public final boolean showPremium;
    public final boolean showGuideline;

    public EffectSelectionUiModel(java.util.List categories, ixvelio.app.remove.screen.anime.effects.EffectCategory selectedCategory, ixvelio.app.remove.data.AnimeEffect selectedEffect, boolean showImagePicker, boolean isLoading, boolean showRenderType, boolean isPhotoPicked, boolean showPremium, boolean showGuideline) {
        this.categories = categories;
        this.selectedCategory = selectedCategory;
        this.selectedEffect = selectedEffect;
        this.showImagePicker = showImagePicker;
        this.isLoading = isLoading;
        this.showRenderType = showRenderType;
        this.isPhotoPicked = isPhotoPicked;
        this.showPremium = showPremium;
        this.showGuideline = showGuideline;
    }

    /**
     * Each set bit in $mask keeps the original's field, and each clear bit takes the matching
     * argument instead. The bits follow field order: 1 categories, 2 selectedCategory, 4
     * selectedEffect, 8 showImagePicker, 16 isLoading, 32 showRenderType, 64 isPhotoPicked, 128
     * showPremium, 256 showGuideline. For example, 509 is 511 minus 2, so only selectedCategory is
     * replaced. 383 is 511 minus 128, so only showPremium changes.
     */
    public static EffectSelectionUiModel copy(EffectSelectionUiModel original, ArrayList categories, ixvelio.app.remove.screen.anime.effects.EffectCategory selectedCategory, ixvelio.app.remove.data.AnimeEffect selectedEffect, boolean showImagePicker, boolean isLoading, boolean showRenderType, boolean isPhotoPicked, boolean showPremium, boolean showGuideline, int $mask) {
        java.util.List copyCategories = (($mask & 1) != 0) ? original.categories : categories;
        ixvelio.app.remove.screen.anime.effects.EffectCategory copySelectedCategory = (($mask & 2) != 0) ? original.selectedCategory : selectedCategory;
        ixvelio.app.remove.data.AnimeEffect copySelectedEffect = (($mask & 4) != 0) ? original.selectedEffect : selectedEffect;
        boolean copyShowImagePicker = (($mask & 8) != 0) ? original.showImagePicker : showImagePicker;
        boolean copyIsLoading = (($mask & 16) != 0) ? original.isLoading : isLoading;
        boolean copyShowRenderType = (($mask & 32) != 0) ? original.showRenderType : showRenderType;
        boolean copyIsPhotoPicked = (($mask & 64) != 0) ? original.isPhotoPicked : isPhotoPicked;
        boolean copyShowPremium = (($mask & 128) != 0) ? original.showPremium : showPremium;
        boolean copyShowGuideline = (($mask & 256) != 0) ? original.showGuideline : showGuideline;

        // Dereferences original, so a null original throws even when $mask is 0 and no field was
        // read from it.
        original.getClass();

        // This fails when bit 1 is clear and the categories argument is null, because the resolved
        // list is checked and not the argument.
        Intrinsics.checkNotNullParameter(copyCategories, "categories");
        return new EffectSelectionUiModel(copyCategories, copySelectedCategory, copySelectedEffect, copyShowImagePicker, copyIsLoading, copyShowRenderType, copyIsPhotoPicked, copyShowPremium, copyShowGuideline);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EffectSelectionUiModel)) return false;
        
        EffectSelectionUiModel other = (EffectSelectionUiModel) o;

        // Intrinsics.areEqual is null-safe, so two null selections compare equal. The list
        // compares by its own equals.
        if (!Intrinsics.areEqual(categories, other.categories)) return false;
        if (!Intrinsics.areEqual(selectedCategory, other.selectedCategory)) return false;
        if (!Intrinsics.areEqual(selectedEffect, other.selectedEffect)) return false;
        if (showImagePicker != other.showImagePicker) return false;
        if (isLoading != other.isLoading) return false;
        if (showRenderType != other.showRenderType) return false;
        if (isPhotoPicked != other.isPhotoPicked) return false;
        if (showPremium != other.showPremium) return false;
        if (showGuideline != other.showGuideline) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, and a null
        // reference counts as 0.
        int result = categories.hashCode() * 31;
        result = (result + (selectedCategory == null ? 0 : selectedCategory.hashCode())) * 31;
        result = (result + (selectedEffect == null ? 0 : selectedEffect.hashCode())) * 31;
        result = ErrorReporter.combineHash(showImagePicker, result, 31);
        result = ErrorReporter.combineHash(isLoading, result, 31);
        result = ErrorReporter.combineHash(showRenderType, result, 31);
        result = ErrorReporter.combineHash(isPhotoPicked, result, 31);
        result = ErrorReporter.combineHash(showPremium, result, 31);
        // The last flag is added without a further multiply by 31.
        return Boolean.hashCode(showGuideline) + result;
    }

    @Override
    public final String toString() {
        // The fields are written in declaration order with their names, as
        // "EffectSelectionUiModel(categories=..., showGuideline=...)".
        StringBuilder builder = new StringBuilder();
        builder.append("EffectSelectionUiModel(categories=");
        builder.append(categories);
        builder.append(", selectedCategory=");
        builder.append(selectedCategory);
        builder.append(", selectedEffect=");
        builder.append(selectedEffect);
        builder.append(", showImagePicker=");
        builder.append(showImagePicker);
        builder.append(", isLoading=");
        builder.append(isLoading);
        builder.append(", showRenderType=");
        builder.append(showRenderType);
        builder.append(", isPhotoPicked=");
        builder.append(isPhotoPicked);
        builder.append(", showPremium=");
        builder.append(showPremium);
        builder.append(", showGuideline=");
        return builder.append(showGuideline).append(")").toString();
    }
}
