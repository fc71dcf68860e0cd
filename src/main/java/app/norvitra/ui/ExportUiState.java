/*
 * Immutable snapshot of the export screen: whether the user is pro, up to four saved image
 * variants plus a print template as Uris, a flag for the saved message, and ratio, dpi, extension
 * and size strings. copy changes only showSavedMessage, and equals, hashCode and toString cover
 * all eleven fields, so the MutableStateFlow in ExportViewModel treats equal snapshots as no
 * change.
 */
package app.norvitra.ui;

import android.net.Uri;

import app.util.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

public final class ExportUiState {

    public final boolean isProUser;

    public final Uri savedImageVariant1;

    public final Uri savedImageVariant2;

    public final Uri savedImageVariant3;

    public final Uri savedImageVariant4;

    public final Uri savedImagePrintTemplate;

    public final boolean showSavedMessage;

    public final String ratio;

    public final String dpi;

    public final String extension;

    public final String size;

    /**
     * Every Uri and string may be null; ExportViewModel starts with all of them null except
     * extension "JPEG".
     */
    public ExportUiState(boolean isProUser, Uri savedImageVariant1, Uri savedImageVariant2, Uri savedImageVariant3, Uri savedImageVariant4,
                         Uri savedImagePrintTemplate, boolean showSavedMessage, String ratio, String dpi, String extension, String size) {
        this.isProUser = isProUser;
        this.savedImageVariant1 = savedImageVariant1;
        this.savedImageVariant2 = savedImageVariant2;
        this.savedImageVariant3 = savedImageVariant3;
        this.savedImageVariant4 = savedImageVariant4;
        this.savedImagePrintTemplate = savedImagePrintTemplate;
        this.showSavedMessage = showSavedMessage;
        this.ratio = ratio;
        this.dpi = dpi;
        this.extension = extension;
        this.size = size;
    }

    /**
     * Rebuilds the state with every field taken from state except showSavedMessage, for example
     * turning the saved message on or off while the saved Uris and export details stay the same.
     */
    public static ExportUiState copy(ExportUiState state, boolean showSavedMessage) {
        return new ExportUiState(state.isProUser, state.savedImageVariant1, state.savedImageVariant2, state.savedImageVariant3, state.savedImageVariant4,
                state.savedImagePrintTemplate, showSavedMessage, state.ratio, state.dpi, state.extension, state.size);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExportUiState)) return false;
        ExportUiState state = (ExportUiState) other;
        // Fields are compared in declaration order and the first mismatch returns false. Nullable
        // fields go through Intrinsics.areEqual, so two nulls count as equal.
        if (isProUser != state.isProUser) return false;
        if (!Intrinsics.areEqual(savedImageVariant1, state.savedImageVariant1)) return false;
        if (!Intrinsics.areEqual(savedImageVariant2, state.savedImageVariant2)) return false;
        if (!Intrinsics.areEqual(savedImageVariant3, state.savedImageVariant3)) return false;
        if (!Intrinsics.areEqual(savedImageVariant4, state.savedImageVariant4)) return false;
        if (!Intrinsics.areEqual(savedImagePrintTemplate, state.savedImagePrintTemplate)) return false;
        if (showSavedMessage != state.showSavedMessage) return false;
        if (!Intrinsics.areEqual(ratio, state.ratio)) return false;
        if (!Intrinsics.areEqual(dpi, state.dpi)) return false;
        if (!Intrinsics.areEqual(extension, state.extension)) return false;
        if (!Intrinsics.areEqual(size, state.size)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain over all eleven fields in order, with 0 for each null field, so
        // equal states give equal hashes.
        int result = Boolean.hashCode(isProUser) * 31;
        result = (result + (savedImageVariant1 == null ? 0 : savedImageVariant1.hashCode())) * 31;
        result = (result + (savedImageVariant2 == null ? 0 : savedImageVariant2.hashCode())) * 31;
        result = (result + (savedImageVariant3 == null ? 0 : savedImageVariant3.hashCode())) * 31;
        result = (result + (savedImageVariant4 == null ? 0 : savedImageVariant4.hashCode())) * 31;
        result = (result + (savedImagePrintTemplate == null ? 0 : savedImagePrintTemplate.hashCode())) * 31;
        // The boolean showSavedMessage is folded in through ErrorReporter.combineHash with the
        // running result and 31, unlike the inline steps around it.
        result = ErrorReporter.combineHash(showSavedMessage, result, 31);
        result = (result + (ratio == null ? 0 : ratio.hashCode())) * 31;
        result = (result + (dpi == null ? 0 : dpi.hashCode())) * 31;
        result = (result + (extension == null ? 0 : extension.hashCode())) * 31;
        // The last field is added without a further multiply, the same way
        // NorviTraUiState.hashCode ends.
        result += size == null ? 0 : size.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // The printed label is "UiState", the same one NorviTraUiState prints.
        StringBuilder builder = new StringBuilder("UiState(isProUser=").append(isProUser)
                .append(", savedImageVariant1=").append(savedImageVariant1)
                .append(", savedImageVariant2=").append(savedImageVariant2)
                .append(", savedImageVariant3=").append(savedImageVariant3)
                .append(", savedImageVariant4=").append(savedImageVariant4)
                .append(", savedImagePrintTemplate=").append(savedImagePrintTemplate)
                .append(", showSavedMessage=").append(showSavedMessage)
                .append(", ratio=").append(ratio)
                .append(", dpi=").append(dpi)
                .append(", extension=").append(extension)
                .append(", size=");
        // size and the closing parenthesis are appended last, and a null size prints as "null".
        builder.append(size);
        builder.append(")");
        return builder.toString();
    }
}
