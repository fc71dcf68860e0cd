/*
 * Shows whether super erase is on by reading the DataStore value once, then writes every change of
 * the switch back through storeSuperEraseEnabled.
 */
package ixvelio.app.remove.screen.setting.editor

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.core2.PrefsHelper
import app.core2.storeSuperEraseEnabled
import app.util.dataStore
import com.google.android.material.switchmaterial.SwitchMaterial
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The editor's settings: whether the remove-object editor starts with super erase on. */
class EditorSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor_setting)
        findViewById<android.view.View>(R.id.btn_back).setOnClickListener { finish() }
        val switch = findViewById<SwitchMaterial>(R.id.switch_super_erase)
        lifecycleScope.launch {
            // A missing key reads as off.
            switch.isChecked = dataStore.data.first()[PrefsHelper.SUPER_ERASE_ENABLED] ?: false
            // Attached after the stored value is shown, so showing it writes nothing; each toggle
            // launches its own write.
            switch.setOnCheckedChangeListener { _, checked -> lifecycleScope.launch { storeSuperEraseEnabled(checked) } }
        }
    }
}
