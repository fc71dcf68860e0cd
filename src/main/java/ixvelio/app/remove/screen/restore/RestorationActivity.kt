package ixvelio.app.remove.screen.restore

import ixvelio.app.remove.screen.enhance.onSaveTierSelected
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.fragment.BaseToolActivity
import app.restore.ui.RestorationClickListener
import app.restore.ui.RestorationImageResultFragment
import app.restore.ui.RestorationViewModel
import app.restore.ui.collectRestorationState
import app.viewbinding.ActivityRestorationBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R

/**
 * The restore-old-photo screen: the picked photo (files/images/snap_edit_temp.jpg) goes to the
 * restore call; the image tab compares it with the restored one, the video tab plays the video made
 * from it. Save passes the premium, daily-limit and unlock checks (RestorationClickListener).
 */
class RestorationActivity : BaseToolActivity(), app.popup.SelectTierListener {
    companion object {
        const val ACTIVITY_ID = 0
    }

    val viewModel: RestorationViewModel by viewModel()
    lateinit var binding: ActivityRestorationBinding

    /** Set once this result's save was counted in the shared saved-image count. */
    var isCounted = false

    override fun getToolViewModel(): RestorationViewModel = viewModel

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityRestorationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnRetry.setOnClickListener(RestorationClickListener(this, 0))
        binding.tabImage.setOnClickListener(RestorationClickListener(this, 1))
        binding.tabVideo.setOnClickListener(RestorationClickListener(this, 2))
        binding.btnBack.setOnClickListener(RestorationClickListener(this, 3))
        binding.btnSave.setOnClickListener(RestorationClickListener(this, 4))
        binding.btnShare.setOnClickListener(RestorationClickListener(this, 5))
        lifecycleScope.launch { collectRestorationState(this@RestorationActivity) }
    }

    fun showErrorMessage(message: String) {
        binding.errorMessage.text = message
        binding.errorMessage.isVisible = true
    }

    fun hideErrorMessage() {
        binding.errorMessage.isVisible = false
    }

    /** Puts the before/after image tab in the result container (once). */
    fun showImageResult() {
        if (supportFragmentManager.findFragmentByTag("RestorationImageResultFragment") == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.media_container, RestorationImageResultFragment(), "RestorationImageResultFragment")
                .commitAllowingStateLoss()
        }
    }

    /** The save's tier sheet: Full HD is a rewarded ad that unlocks this save, 2K the premium plans. */
    override fun onTierSelected(tier: app.popup.Tier) = onSaveTierSelected(tier, "restoration")
}
