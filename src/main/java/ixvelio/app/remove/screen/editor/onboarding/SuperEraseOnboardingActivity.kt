package ixvelio.app.remove.screen.editor.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

/**
 * Introduces super erase, which only paid users can switch on: its button opens the plans
 * (PremiumPlanActivity), close goes back to the remove object screen.
 */
class SuperEraseOnboardingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.super_erase_onboarding)
        findViewById<View>(R.id.button_ok).setOnClickListener {
            startActivity(Intent(this, PremiumPlanActivity::class.java).putExtra("source", "super_erase"))
            finish()
        }
        findViewById<View>(R.id.close).setOnClickListener { finish() }
    }
}
