/*
 * Immutable value holding what the object-removal screen shows: detected objects, suggested ids,
 * the suggestion and tooltip flags, text and wire masks with their removed flags, and the pro and
 * super-erase flags. copy$default builds a changed copy from a bit mask. equals, hashCode and
 * toString cover all ten fields, so a new field has to be added to the constructor, copy$default
 * and each of those three methods to keep them in step.
 */
package app.removeobject;

import java.util.List;

import app.util.ErrorReporter;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveObjectUiModel {
    public final List detectedObjects;
    public final boolean isProUser;
    public final boolean isSuperEraseEnabled;
    public final boolean isTextRemoved;
    public final boolean isWireRemoved;
    public final boolean shouldShowSuggestionMessage;
    public final boolean shouldShowSuperEraseSettingTooltip;
    public final List suggestedObjectIds;
    /**
     * Null means no text mask; UiModelApplyCoroutine then leaves the pad's text mask and its
     * visibility alone.
     */
    public final String textMask;
    /**
     * Null means no wire mask; UiModelApplyCoroutine then leaves the pad's wire mask and its
     * visibility alone.
     */
    public final String wireMask;

    /**
     * Only suggestedObjectIds is checked and rejected when null; detectedObjects, textMask and
     * wireMask may be null.
     */
    public RemoveObjectUiModel(List detectedObjects, List suggestedObjectIds, boolean shouldShowSuggestionMessage, boolean shouldShowSuperEraseSettingTooltip, String textMask, String wireMask, boolean isTextRemoved, boolean isWireRemoved, boolean isProUser, boolean isSuperEraseEnabled) {
        Intrinsics.checkNotNullParameter(suggestedObjectIds, "suggestedObjectIds");
        this.detectedObjects = detectedObjects;
        this.suggestedObjectIds = suggestedObjectIds;
        this.shouldShowSuggestionMessage = shouldShowSuggestionMessage;
        this.shouldShowSuperEraseSettingTooltip = shouldShowSuperEraseSettingTooltip;
        this.textMask = textMask;
        this.wireMask = wireMask;
        this.isTextRemoved = isTextRemoved;
        this.isWireRemoved = isWireRemoved;
        this.isProUser = isProUser;
        this.isSuperEraseEnabled = isSuperEraseEnabled;
    }

    /**
     * Each mask bit stands for one parameter in declaration order, from 1 for detectedObjects up
     * to 512 for isSuperEraseEnabled. A set bit keeps the field of removeObjectUiModel, and a
     * clear bit takes the argument. For example, 1021 sets every bit except 2, so only
     * suggestedObjectIds comes from the arguments.
     */
    public static RemoveObjectUiModel copy$default(RemoveObjectUiModel removeObjectUiModel, List detectedObjects, List suggestedObjectIds, boolean shouldShowSuggestionMessage, boolean shouldShowSuperEraseSettingTooltip, String textMask, String wireMask, boolean isTextRemoved, boolean isWireRemoved, boolean isProUser, boolean isSuperEraseEnabled, int mask) {
        List newDetectedObjects = (mask & 1) != 0 ? removeObjectUiModel.detectedObjects : detectedObjects;
        List newSuggestedObjectIds = (mask & 2) != 0 ? removeObjectUiModel.suggestedObjectIds : suggestedObjectIds;
        boolean newShouldShowSuggestionMessage = (mask & 4) != 0 ? removeObjectUiModel.shouldShowSuggestionMessage : shouldShowSuggestionMessage;
        boolean newShouldShowSuperEraseSettingTooltip = (mask & 8) != 0 ? removeObjectUiModel.shouldShowSuperEraseSettingTooltip : shouldShowSuperEraseSettingTooltip;
        String newTextMask = (mask & 16) != 0 ? removeObjectUiModel.textMask : textMask;
        String newWireMask = (mask & 32) != 0 ? removeObjectUiModel.wireMask : wireMask;
        boolean newIsTextRemoved = (mask & 64) != 0 ? removeObjectUiModel.isTextRemoved : isTextRemoved;
        boolean newIsWireRemoved = (mask & 128) != 0 ? removeObjectUiModel.isWireRemoved : isWireRemoved;
        boolean newIsProUser = (mask & 256) != 0 ? removeObjectUiModel.isProUser : isProUser;
        boolean newIsSuperEraseEnabled = (mask & 512) != 0 ? removeObjectUiModel.isSuperEraseEnabled : isSuperEraseEnabled;
        removeObjectUiModel.getClass();
        // A clear bit 2 with a null argument fails here, before the constructor runs.
        Intrinsics.checkNotNullParameter(newSuggestedObjectIds, "suggestedObjectIds");
        return new RemoveObjectUiModel(newDetectedObjects, newSuggestedObjectIds, newShouldShowSuggestionMessage, newShouldShowSuperEraseSettingTooltip, newTextMask, newWireMask, newIsTextRemoved, newIsWireRemoved, newIsProUser, newIsSuperEraseEnabled);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoveObjectUiModel)) {
            return false;
        }
        RemoveObjectUiModel removeObjectUiModel = (RemoveObjectUiModel) obj;
        // Lists and strings compare with Intrinsics.areEqual, which treats two nulls as equal, and
        // booleans compare directly. Any one differing field makes the models unequal.
        if (!Intrinsics.areEqual(this.detectedObjects, removeObjectUiModel.detectedObjects) || !Intrinsics.areEqual(this.suggestedObjectIds, removeObjectUiModel.suggestedObjectIds) || this.shouldShowSuggestionMessage != removeObjectUiModel.shouldShowSuggestionMessage || this.shouldShowSuperEraseSettingTooltip != removeObjectUiModel.shouldShowSuperEraseSettingTooltip || !Intrinsics.areEqual(this.textMask, removeObjectUiModel.textMask) || !Intrinsics.areEqual(this.wireMask, removeObjectUiModel.wireMask) || this.isTextRemoved != removeObjectUiModel.isTextRemoved || this.isWireRemoved != removeObjectUiModel.isWireRemoved || this.isProUser != removeObjectUiModel.isProUser || this.isSuperEraseEnabled != removeObjectUiModel.isSuperEraseEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        List list = this.detectedObjects;
        // Null detectedObjects, textMask and wireMask contribute 0 instead of throwing. Fields are
        // folded in declaration order, covering the same fields equals compares, so equal models
        // hash alike.
        int hashDetected = (list == null ? 0 : list.hashCode()) * 31;
        int combineListHash = ErrorReporter.combineListHash(this.suggestedObjectIds, hashDetected, 31);
        int hashSuggestion = ErrorReporter.combineHash(this.shouldShowSuggestionMessage, combineListHash, 31);
        int hashTooltip = ErrorReporter.combineHash(this.shouldShowSuperEraseSettingTooltip, hashSuggestion, 31);
        String str = this.textMask;
        int hashTextMask = (hashTooltip + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.wireMask;
        int hashWireMask = (hashTextMask + (str2 != null ? str2.hashCode() : 0)) * 31;
        int hashTextRemoved = ErrorReporter.combineHash(this.isTextRemoved, hashWireMask, 31);
        int hashWireRemoved = ErrorReporter.combineHash(this.isWireRemoved, hashTextRemoved, 31);
        int hashProUser = ErrorReporter.combineHash(this.isProUser, hashWireRemoved, 31);
        // The last field is added without a further multiply by 31.
        return Boolean.hashCode(this.isSuperEraseEnabled) + hashProUser;
    }

    @Override
    public final String toString() {
        // Prints every field by name in declaration order, with nulls and lists rendered through
        // StringBuilder.append.
        StringBuilder sb = new StringBuilder("RemoveObjectUiModel(detectedObjects=");
        sb.append(this.detectedObjects);
        sb.append(", suggestedObjectIds=");
        sb.append(this.suggestedObjectIds);
        sb.append(", shouldShowSuggestionMessage=");
        sb.append(this.shouldShowSuggestionMessage);
        sb.append(", shouldShowSuperEraseSettingTooltip=");
        sb.append(this.shouldShowSuperEraseSettingTooltip);
        sb.append(", textMask=");
        sb.append(this.textMask);
        sb.append(", wireMask=");
        sb.append(this.wireMask);
        sb.append(", isTextRemoved=");
        sb.append(this.isTextRemoved);
        sb.append(", isWireRemoved=");
        sb.append(this.isWireRemoved);
        sb.append(", isProUser=");
        sb.append(this.isProUser);
        sb.append(", isSuperEraseEnabled=");
        return sb.append(this.isSuperEraseEnabled).append(")").toString();
    }
}
