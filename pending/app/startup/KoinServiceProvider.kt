/*
 * Wraps a deferred lookup in the Koin scope of an Android component as a no-argument function that
 * returns `Any?`, with the integer index fixed at construction choosing the type. Nothing is
 * cached here, so each call fetches the scope and resolves again. Callers must cast the result to
 * the type their index maps to.
 */
package app.startup

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import app.history.HistoryManager
import app.home.SaveCounterManager
import app.image.ops.VideoDownloader
import app.launcher.LauncherConfig
import app.premium.PremiumConfig
import app.premium.PremiumGate
import app.remove.service.ApiService
import app.theme.ThemeSource
import ixvelio.app.remove.ads.admob.OpenAdsManager
import ixvelio.app.remove.repository.SubscriptionRepository

/**
 * Each instance resolves one dependency from the owner's Koin scope, picked by index. The indices
 * are positional, so renumbering or reordering cases changes the type that existing callers
 * receive.
 */
class KoinServiceProvider(
    private val owner: ComponentCallbacks,
    private val index: Int
) : () -> Any? {
    /**
     * The scope is looked up on every call. Whether the same object comes back depends on how the
     * type is bound in Koin.
     */
    override fun invoke(): Any? =
        when (index) {
            // Both arguments to `get` are null, so each branch asks for the unqualified binding
            // with no parameters. A missing definition therefore shows up as a Koin failure when
            // `invoke` runs, not when the provider is built.
            0 -> owner.getKoinScope().get<LauncherConfig>(null, null)
            1 -> owner.getKoinScope().get<ThemeSource>(null, null)
            2 -> owner.getKoinScope().get<ApiService>(null, null)
            3 -> owner.getKoinScope().get<SaveCounterManager>(null, null)
            4 -> owner.getKoinScope().get<OpenAdsManager>(null, null)
            5 -> owner.getKoinScope().get<HistoryManager>(null, null)
            // Indices 6, 7 and 8 and the `else` branch all resolve `PremiumGate`, so the same type
            // comes back for any of them.
            6 -> owner.getKoinScope().get<PremiumGate>(null, null)
            7 -> owner.getKoinScope().get<PremiumGate>(null, null)
            8 -> owner.getKoinScope().get<PremiumGate>(null, null)
            // `HistoryManager` is the most common result. It is returned for index 5, 9 to 12, 15,
            // 16, 18 to 23 and 25 to 28.
            9 -> owner.getKoinScope().get<HistoryManager>(null, null)
            10 -> owner.getKoinScope().get<HistoryManager>(null, null)
            11 -> owner.getKoinScope().get<HistoryManager>(null, null)
            12 -> owner.getKoinScope().get<HistoryManager>(null, null)
            13 -> owner.getKoinScope().get<SubscriptionRepository>(null, null)
            14 -> owner.getKoinScope().get<VideoDownloader>(null, null)
            15 -> owner.getKoinScope().get<HistoryManager>(null, null)
            16 -> owner.getKoinScope().get<HistoryManager>(null, null)
            // This repeats index 4, so both 4 and 17 resolve `OpenAdsManager`.
            17 -> owner.getKoinScope().get<OpenAdsManager>(null, null)
            18 -> owner.getKoinScope().get<HistoryManager>(null, null)
            19 -> owner.getKoinScope().get<HistoryManager>(null, null)
            20 -> owner.getKoinScope().get<HistoryManager>(null, null)
            21 -> owner.getKoinScope().get<HistoryManager>(null, null)
            22 -> owner.getKoinScope().get<HistoryManager>(null, null)
            23 -> owner.getKoinScope().get<HistoryManager>(null, null)
            // Only index 24 yields `PremiumConfig`.
            24 -> owner.getKoinScope().get<PremiumConfig>(null, null)
            25 -> owner.getKoinScope().get<HistoryManager>(null, null)
            26 -> owner.getKoinScope().get<HistoryManager>(null, null)
            27 -> owner.getKoinScope().get<HistoryManager>(null, null)
            // Index 28 is the last explicit case. For example, index 29 or -1 falls to `else` and
            // returns a `PremiumGate` rather than failing.
            28 -> owner.getKoinScope().get<HistoryManager>(null, null)
            else -> owner.getKoinScope().get<PremiumGate>(null, null)
        }
}
