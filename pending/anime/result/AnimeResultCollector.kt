/*
 * Collects the result view model's state in AnimeResultActivity and applies each emitted model to
 * the screen: the loading overlay and retry button, the saved-image or saved-video dialogs, the
 * image or video tab, the refresh tooltip, the rate-limit popup, closing with a result, and the
 * save-count badge. Flags that should act once (the saved messages, the tooltip and retryAfter)
 * are reset right after acting by writing a copy back into viewModel.state, so later emissions do
 * not repeat them. As a suspend function it must run inside a coroutine, and it keeps collecting
 * until that coroutine is cancelled.
 */
package anime.result

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.view.Gravity
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.enhance.EnhanceAnimePopupFragment
import app.popup.PopupDialogFragment
import app.popup.TooltipHelper
import app.popup.TooltipType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity

suspend fun AnimeResultActivity.collectUiState() {
    viewModel
        .state
        .collectLatest { uiModel ->
            val isLoading = uiModel.progressLoading != null
            val hasError = uiModel.hasError
            // The blocking overlay covers the screen while loading or after an error, and only the
            // error case also offers retry.
            binding.blockView.isVisible = isLoading || hasError
            binding.btnRetry.isVisible = hasError
            val loadingRes = uiModel.progressLoading
            if (loadingRes != null) {
                showLoadingMessage(getString(loadingRes.messageRes))
            } else {
                hideLoadingMessage()
            }

            // Hiển thị Saved message
            if (uiModel.showImageSavedMessage) {
                val path = uiModel.currentResult?.imagePath
                // The enhance popup replaces the plain saved dialog only when it has been shown
                // fewer than three times, has not been shown today, and a result path exists.
                // Otherwise the standard saved-image dialog appears. The popup's own counters are
                // not updated here.
                if (PrefsHelper.getIntPref(AppContextProvider.getAppContext(), "ENHANCE_ANIME_RESULT_POPUP_SHOW_COUNT") < 3 &&
                    DateUtils.isToday(PrefsHelper.getLongPref(AppContextProvider.getAppContext(), "LAST_TIME_SHOW_ENHANCE_ANIME_RESULT_POPUP")).not() &&
                    path != null
                ) {
                    EnhanceAnimePopupFragment()
                        .apply { arguments = bundleOf("path" to path) }
                        .show(supportFragmentManager, null)
                } else {
                    supportFragmentManager.showSavedMessageDialog(getString(R.string.popup_saved_image_title))
                }
                viewModel.state.update { it.copy(showImageSavedMessage = false) }
            }
            if (uiModel.showVideoSavedMessage) {
                // Đếm số lượng video đã lưu
                if (!savedCounted) {
                    // The global save count grows by one only while the activity's savedCounted
                    // flag is false.
                    PrefsHelper.setSaveCount(PrefsHelper.getSaveCount() + 1)
                }
                // Each handled video-saved message adds one to the counter stored under this key,
                // starting from whatever value the preference returns.
                val count = PrefsHelper.getIntPref(AppContextProvider.getAppContext(), "SAVED_ANIME_IMAGE_COUNT") + 1
                PrefsHelper.putIntPref(AppContextProvider.getAppContext(), count, "SAVED_ANIME_IMAGE_COUNT")
                supportFragmentManager.showSavedMessageDialog(getString(R.string.popup_saved_video_title))
                viewModel.state.update { it.copy(showVideoSavedMessage = false) }
            }

            val isImageTab = uiModel.animeResultTab == AnimeTab.IMAGE

            if (isImageTab) {
                showImageResult()
            } else {
                // The video fragment is added only when no fragment with this tag exists, so
                // repeated emissions on the video tab do not replace it again.
                val videoResultFragment = supportFragmentManager.findFragmentByTag("AnimeVideoResultFragment")
                if (videoResultFragment == null) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.media_container, AnimeVideoResultFragment(), "AnimeVideoResultFragment")
                        .commitAllowingStateLoss()
                }
            }
            // Save is enabled on the video tab and the video button on the image tab, so exactly
            // one of them is enabled.
            binding.btnSave.isEnabled = !isImageTab
            binding.btnVideo.isEnabled = isImageTab

            if (uiModel.showRefreshTooltip) {
                TooltipHelper.show(binding.anchor, TooltipType.ANIME_REFRESH, Gravity.BOTTOM, null)
                PrefsHelper.putBooleanPref(AppContextProvider.getAppContext(), "IS_ANIME_REFRESH_TOOLTIP_SHOWED", true)
                viewModel.state.update { it.copy(showRefreshTooltip = false) }
            }

            if (uiModel.finishWithResult) {
                val intent = Intent()
                intent.putExtra("extra_close", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            uiModel.retryAfter?.let { retryAfter ->
                val min = (retryAfter / 60).toString()
                val sec = retryAfter % 60
                val timeText = "${min}m${sec}s"

                val message = buildSpannedString {
                    val message = getString(R.string.popup_error_rate_limit_body, timeText)
                    append(message)
                    // The time text is looked up inside the formatted body so that only that part
                    // is bolded.
                    val spanIndex = message.indexOf(timeText, ignoreCase = false)
                    val start = spanIndex
                    val end = spanIndex + timeText.length
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }

                val title = getString(R.string.popup_error_rate_limit_title)
                PopupDialogFragment().apply {
                    this.title = title
                    body = message
                    positiveAction = { onClose() }
                    negativeAction = null
                    // The popup cannot be cancelled and has no negative action, so it closes only
                    // through its positive button, which calls onClose.
                    isCancelable = false
                    icon = R.drawable.ic_server_outage
                    gravity = Gravity.CENTER
                    dismissAction = null
                }.show(supportFragmentManager, null)

                viewModel.state.update { it.copy(retryAfter = null) }
            }
            // In anime mode the badge shows a diamond instead of a number. Otherwise the counter
            // shows availableSaveCount, and the whole badge hides when that value is null.
            if (viewModel.isMode("anime")) {
                binding.saveCount.counter.isVisible = false
                binding.saveCount.diamond.isVisible = true
            } else {
                binding.saveCount.saveCountLayout.isVisible = uiModel.availableSaveCount != null
                binding.saveCount.counter.isVisible = uiModel.availableSaveCount != null
                binding.saveCount.counter.text = uiModel.availableSaveCount?.toString().orEmpty()
                binding.saveCount.diamond.isVisible = false
            }
        }
}
