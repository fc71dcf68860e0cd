package app.restore.ui

import app.editor.util.orFalse
import app.image.ops.RemoteConfigs
import kotlin.jvm.internal.Lambda

// Kind 0 yields Unit; any other kind reports whether video restoration is enabled.
class ProviderFunction(
    @JvmField val kind: Int
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        // Only kind 0 yields Unit; every other kind, not just 1, reads the remote flag again on
        // each call.
        return if (kind == 0) {
            Unit
        } else {
            RemoteConfigs.getRestorationConfig().isVideoEnabled.orFalse()
        }
    }

    companion object {
        @JvmField
        val UNIT_FACTORY = ProviderFunction(0)

        @JvmField
        val VIDEO_ENABLED_FACTORY = ProviderFunction(1)
    }
}
