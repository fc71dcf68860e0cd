package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The plan screen's trial switch: whether it is shown and whether it starts on.
 */
@Keep
data class OnboardingPlanConfig(
    @JsonKey("show_toggle") val showToggle: Boolean?,
    @JsonKey("switch_on") val switchOn: Boolean?,
)
