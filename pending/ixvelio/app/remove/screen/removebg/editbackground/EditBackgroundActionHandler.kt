/*
 * Handles one of three kinds of callback value for the edit-background screen, chosen by the kind
 * given at construction. Kind 0 appends a picked color, kind 1 stores an image transform, and any
 * other kind handles the result of a rewarded ad. Kinds 0 and 1 rewrite the view model's state
 * flow through update and only then call save. Each branch casts the value to the type it expects
 * without checking, so a value of another type throws ClassCastException.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import analytics.AnalyticsEvent
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import transform.ImageTransform
import toast.AppToast
import toast.ToastBuilder
import toast.ToastType

class EditBackgroundActionHandler(
    private val kind: Int,
    private val fragment: EditBackgroundFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Adds a picked color to the color background type and selects it
                val color = value as String
                val fragment = fragment
                // The incoming string gets a leading hash added, so "ff0000" becomes "#ff0000".
                val colorWithHash = "#$color"

                val state = fragment.viewModel.state
                // The cast assumes the state flow holds an EditBackgroundUiModel; a null
                // backgroundTypes makes the safe calls below yield null, so the branch does
                // nothing.
                val currentBackgroundTypes = (state.value as EditBackgroundUiModel).backgroundTypes

                // Only the first ColorBackgroundType in the list receives the new color.
                val colorBackgroundType = currentBackgroundTypes?.filterIsInstance<ColorBackgroundType>()?.firstOrNull()

                // With no color type in the list, the picked color is dropped and save is not
                // called.
                if (colorBackgroundType != null) {
                    
                    // The position lets the updated type replace the old one in place, keeping the
                    // order of the types.
                    val index = currentBackgroundTypes.indexOf(colorBackgroundType)
                    // The color is appended at the end without a duplicate check, so picking the
                    // same color twice stores it twice.
                    val newColors = colorBackgroundType.colors.toMutableList().apply {
                        add(colorWithHash)
                    }.toList()

                    // A new instance is built rather than mutating the old one, so the state flow
                    // receives a changed list.
                    val updatedColorBackgroundType = ColorBackgroundType(colorBackgroundType.name, newColors)

                    val updatedList = currentBackgroundTypes.toMutableList().apply {
                        this[index] = updatedColorBackgroundType
                    }

                    // The selection pairs the updated type with the new hex string, making the new
                    // color the applied background; initialTransform is cleared because it is only
                    // used for photo backgrounds.
                    state.update {
                        it.copy(
                            backgroundTypes = updatedList,
                            selection = Pair(updatedColorBackgroundType, colorWithHash),
                            initialTransform = null
                        )
                    }

                    fragment.viewModel.save()
                }
            }

            1 -> {
                // Stores the transform of the background image
                val transform = value as ImageTransform
                val fragment = fragment
                val state = fragment.viewModel.state
                // Only initialTransform changes; the background types and the selection stay as
                // they were.
                state.update { old ->
                    old.copy(initialTransform = transform)
                }
                fragment.viewModel.save()
            }

            else -> {
                // Result of the rewarded ad
                val isWatched = value as Boolean
                val fragment = fragment
                // A true result calls watchAd; a false one only shows a warning toast and leaves
                // the state unchanged.
                if (isWatched) {
                    fragment.viewModel.watchAd()
                } else {
                    // The toast is shown on the host activity and logs separate analytics events
                    // for its launch, auto-dismiss and tap-close; requireActivity throws if the
                    // fragment is not attached.
                    AppToast(
                        ToastBuilder().apply {
                            type = ToastType.WARNING
                            message = fragment.getString(R.string.toast_not_watch_ads)
                            iconRes = R.drawable.ic_warning
                            launchEvent =
                                AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                            autoDismissEvent =
                                AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                            tapCloseEvent =
                                AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                        }
                    ).show(fragment.requireActivity())
                }
            }
        }
    }
}
