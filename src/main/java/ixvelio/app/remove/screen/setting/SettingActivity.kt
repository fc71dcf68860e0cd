/*
 * Builds the settings screen from activity_setting. The nine option rows are looked up as one list
 * and wrapped, with the header, back button, watermark switch, toolbar and title texts, in a
 * PreviewPanelBinding. Each of these gets a click listener told apart by index. The watermark
 * switch starts from the stored pref. Three coroutines in lifecycleScope run the UI collector, the
 * started launcher and a feed of SettingViewModel's discount into DiscountBannerCollector.
 */
package ixvelio.app.remove.screen.setting

import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.setting.DiscountBannerCollector
import app.setting.SettingClickListener
import app.setting.SettingStartedLauncher
import app.setting.SettingUiCollector
import app.setting.WatermarkSwitchListener
import app.viewbinding.PreviewPanelBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import consent.ConsentManager
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.UnlockProBannerView
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** Settings: rate, share, watermark, privacy options, editor settings, terms, FAQ, feedback and the premium entries. */
class SettingActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: PreviewPanelBinding
    val viewModel: SettingViewModel by viewModels()
    lateinit var mainEpoxyController: SettingController
    /**
     * Lazy, so applicationContext is read only on first use, after the activity is attached;
     * reading it while the activity is being constructed would fail.
     */
    @JvmField val consentManagerLazy: Lazy<ConsentManager> = lazy { ConsentManager(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // Row order matters: the binding takes rows[0] to rows[8] in these slots, and the click
        // indexes below follow the same order.
        val rows = listOf(R.id.row_rate, R.id.row_share, R.id.row_watermark, R.id.row_privacy, R.id.row_editor_setting,
            R.id.row_terms, R.id.row_faq, R.id.row_feedback, R.id.row_premium_plan).map { findViewById<LinearLayout>(it) }
        binding = PreviewPanelBinding(
            findViewById<ConstraintLayout>(R.id.setting_header), findViewById<UnlockProBannerView>(R.id.unlock_pro_banner),
            findViewById(R.id.setting_root), findViewById<ImageButton>(R.id.btn_back), rows[0], rows[1], rows[2], rows[3],
            rows[4], rows[5], rows[6], rows[7], rows[8], findViewById<SwitchMaterial>(R.id.switch_watermark),
            findViewById<Toolbar>(R.id.toolbar), findViewById<TextView>(R.id.tv_title), findViewById<TextView>(R.id.tv_current_plan)
        )
        mainEpoxyController = SettingController(binding.header as UnlockProBannerView, binding.subtitleText as TextView)
        binding.footerLayout.setOnClickListener(SettingClickListener(this, 0))
        // Indexes stay distinct: the footer is 0, the rows 1 to 9 in list order (rate is 1,
        // premium plan is 9) and the header is 10.
        rows.forEachIndexed { i, row -> row.setOnClickListener(SettingClickListener(this, i + 1)) }
        binding.header.setOnClickListener(SettingClickListener(this, 10))
        (binding.ratingText as SwitchMaterial).apply {
            // The check is set before the listener is attached, so showing the stored value does
            // not write it back; an unset pref shows as on.
            isChecked = PrefsHelper.getBooleanPref(AppContextProvider.getContext(), "enable_watermark", true)
            setOnCheckedChangeListener(WatermarkSwitchListener())
        }
        lifecycleScope.launch { SettingUiCollector(this@SettingActivity).invoke() }
        lifecycleScope.launch { SettingStartedLauncher(this@SettingActivity).launch() }
        lifecycleScope.launch {
            // A hidden offer goes on as 0: a state of (false, 30) sends 0, and (true, 30) sends
            // 30.
            viewModel.uiState.map { if (it.canShowDiscountOffer) it.discountPercentage else 0 }
                .collect { DiscountBannerCollector(this@SettingActivity, null).invoke(it, null) }
        }
    }
}
