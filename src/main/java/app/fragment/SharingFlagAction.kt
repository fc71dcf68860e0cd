/*
 * Holds two prebuilt callables chosen by kind. MARK_SHARED stores submitted_sharing as true and
 * returns Unit; LOAD_PRESETS returns RemoteConfigs.getDailyLimitUsageConfig().
 */
package app.fragment

import app.core2.PrefsHelper
import app.image.ops.RemoteConfigs
import ixvelio.app.remove.IxveLioApplication

/**
 * The private constructor limits instances to the two companion values, so each R matches its
 * branch's result.
 */
internal class SharingFlagAction<out R> private constructor(private val kind: Int) : () -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R =
        when (this.kind) {
            0 -> {
                PrefsHelper.putBooleanPref(
                    IxveLioApplication.getContext(), "submitted_sharing", true
                )
                Unit
            }
            else -> RemoteConfigs.getDailyLimitUsageConfig()
        } as R

    companion object {
        val MARK_SHARED = SharingFlagAction<Unit>(0)
        val LOAD_PRESETS = SharingFlagAction<Any?>(1)
    }
}
