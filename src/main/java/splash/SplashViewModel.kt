package splash

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.util.dataStore
import ixvelio.app.remove.screen.onboarding.OnboardingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import onboarding.LaunchHomeOrPremiumContinuation

/** The splash screen's state: loading until the start-up route has picked the next screen. */
class SplashViewModel : ViewModel() {

    data class UiState(val isLoading: Boolean = true)

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    private val navigation = Channel<Intent>(Channel.BUFFERED)
    val navigationEvent: Flow<Intent> = navigation.receiveAsFlow()

    /**
     * Reads the stored preferences; a first start goes to the onboarding, any other lets [LaunchHomeOrPremiumContinuation] pick home or the
     * paywall. The screen it starts is handed to the activity as a navigation event.
     */
    suspend fun runStartup(context: Context) {
        val dataLoaded = runCatching { context.dataStore.data.first() }.isSuccess
        val router = object : ContextWrapper(context) {
            override fun startActivity(intent: Intent) {
                navigation.trySend(intent)
            }
        }
        val onFinish = { state.value = UiState(isLoading = false) }
        // A first start, before the onboarding has been shown, goes to it; it routes on from there.
        if (dataLoaded && !PrefsHelper.getBooleanPref(AppContextProvider.getContext(), "IS_ONBOARDING_SHOWN", false)) {
            navigation.trySend(Intent(context, OnboardingActivity::class.java))
            onFinish()
            return
        }
        @Suppress("UNCHECKED_CAST")
        val route = LaunchHomeOrPremiumContinuation(dataLoaded, router, onFinish, null) as suspend CoroutineScope.() -> Unit
        coroutineScope { route() }
    }
}
