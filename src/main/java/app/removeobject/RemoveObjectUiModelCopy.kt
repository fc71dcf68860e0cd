package app.removeobject

/** The Kotlin callers' named-argument copy of the Java [RemoveObjectUiModel]. */
internal fun RemoveObjectUiModel.copy(
    detectedObjects: List<*>? = this.detectedObjects,
    suggestedObjectIds: List<*> = this.suggestedObjectIds,
    shouldShowSuggestionMessage: Boolean = this.shouldShowSuggestionMessage,
    shouldShowSuperEraseSettingTooltip: Boolean = this.shouldShowSuperEraseSettingTooltip,
    textMask: String? = this.textMask,
    wireMask: String? = this.wireMask,
    isTextRemoved: Boolean = this.isTextRemoved,
    isWireRemoved: Boolean = this.isWireRemoved,
    isProUser: Boolean = this.isProUser,
    isSuperEraseEnabled: Boolean = this.isSuperEraseEnabled,
) = RemoveObjectUiModel(
    detectedObjects, suggestedObjectIds, shouldShowSuggestionMessage, shouldShowSuperEraseSettingTooltip,
    textMask, wireMask, isTextRemoved, isWireRemoved, isProUser, isSuperEraseEnabled
)
