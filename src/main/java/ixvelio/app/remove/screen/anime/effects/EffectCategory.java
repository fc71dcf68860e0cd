/*
 * Value holder pairing a category name with its list of effects, with equality, hash and text form
 * built from both fields.
 */
package ixvelio.app.remove.screen.anime.effects;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final /* data */ class EffectCategory {
    public final String categoryName;
    public final List effects;

    public EffectCategory(String str, List list) {
        // Only the effect list is null-checked; the name is stored as given.
        Intrinsics.checkNotNullParameter(list, "effects");
        this.categoryName = str;
        this.effects = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EffectCategory)) {
            return false;
        }
        EffectCategory effectCategory = (EffectCategory) obj;
        if (!Intrinsics.areEqual(this.categoryName, effectCategory.categoryName)) {
            return false;
        }
        return Intrinsics.areEqual(this.effects, effectCategory.effects);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the name hash plus the list hash, so two equal categories always
        // produce the same hash.
        int categoryHash = this.categoryName.hashCode() * 31;
        return this.effects.hashCode() + categoryHash;
    }

    @Override
    public final String toString() {
        return "Category(categoryName=" + this.categoryName + ", effects=" + this.effects + ")";
    }
}
