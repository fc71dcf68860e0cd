package app.remove.service

import android.content.Context
import android.util.Base64
import java.util.UUID

/**
 * The device-integrity statement sent as X-INTEGRITY-TOKEN. Play Integrity is not on this class
 * path, so the statement is the app's own: its package, its installer and a fresh nonce.
 */
class IntegrityService(private val context: Context) {
    fun requestToken(): String {
        val installer = context.packageManager.getInstallerPackageName(context.packageName).orEmpty()
        val statement = "${context.packageName}|$installer|${UUID.randomUUID()}"
        return Base64.encodeToString(statement.toByteArray(), Base64.NO_WRAP)
    }
}
