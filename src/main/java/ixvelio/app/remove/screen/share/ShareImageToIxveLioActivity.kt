package ixvelio.app.remove.screen.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import app.decoder.AbstractDecoder
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeComposeActivity
import kotlinx.coroutines.launch

/**
 * Receives an image another app shares with IxveLio (HomeComposeActivity forwards the share
 * intent's extras here, EXTRA_STREAM among them). The user picks the tool; the image is copied into
 * the app's cache and handed back to the home screen as `bundle_uri` with the tool as
 * `open_service`, where HomeComposeActivity.onNewIntent opens the tool on it.
 */
class ShareImageToIxveLioActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val streamUri = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
        if (streamUri == null) {
            finish()
            return
        }
        val titles = resources.getStringArray(R.array.share_image_service_titles)
        AlertDialog.Builder(this)
            .setTitle(R.string.share_image_choose_tool)
            .setItems(titles) { _, which -> openTool(streamUri, SERVICES[which]) }
            .setOnCancelListener { finish() }
            .show()
    }

    private fun openTool(streamUri: Uri, service: String) {
        lifecycleScope.launch {
            val file = AbstractDecoder.awaitImageLoad(this@ShareImageToIxveLioActivity, streamUri)
            if (file != null) {
                val home = Intent(this@ShareImageToIxveLioActivity, HomeComposeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("bundle_uri", Uri.fromFile(file))
                    .putExtra("open_service", service)
                startActivity(home)
            }
            finish()
        }
    }

    companion object {
        /** Service keys in the order of R.array.share_image_service_titles. */
        val SERVICES = listOf(
            "remove_object", "enhance_image", "remove_background", "editor", "restoration", "restyle", "sky_wizard", "anime"
        )
    }
}
