/*
 * Immutable description of one walkthrough page: the asset paths of the before and after images
 * and the string resource id of its prompt, with value equality over all three fields.
 */
package onboarding;


import kotlin.jvm.internal.Intrinsics;

import app.util.ErrorReporter;

public final class WalkthroughData {
    public final String afterImagePath;
    public final String beforeImagePath;
    public final int titleResId;

    public WalkthroughData(String str, String str2, int i) {
        this.beforeImagePath = str;
        this.afterImagePath = str2;
        this.titleResId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WalkthroughData)) {
            return false;
        }
        WalkthroughData walkthroughData = (WalkthroughData) obj;
        // Paths are compared with Kotlin's null-aware equality, so two null paths count as equal.
        return Intrinsics.areEqual(this.beforeImagePath, walkthroughData.beforeImagePath) && Intrinsics.areEqual(this.afterImagePath, walkthroughData.afterImagePath) && this.titleResId == walkthroughData.titleResId;
    }

    @Override
    public final int hashCode() {
        // beforeImagePath.hashCode() is called directly, so hashing needs a non-null before path.
        // Its hash times 31 seeds ErrorReporter.hashWith together with the after path, and the
        // hash of the id is added last.
        return Integer.hashCode(this.titleResId) + ErrorReporter.hashWith(this.afterImagePath, this.beforeImagePath.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("WalkthroughData(beforeImagePath=");
        stringBuilder.append(this.beforeImagePath);
        stringBuilder.append(", afterImagePath=");
        stringBuilder.append(this.afterImagePath);
        // The label reads title, but the value printed is the resource id, so the text shows a
        // number.
        stringBuilder.append(", title=");
        return stringBuilder.append(this.titleResId).append(")").toString();
    }
}
