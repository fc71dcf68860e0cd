/*
 * Draws the onboarding survey and drives it through one state flow that it both reads and writes.
 * Each card tap writes a new SurveyUiState with that card's service key and goNext false, and
 * Continue writes the current selection with goNext true. A LaunchedEffect keyed on goNext passes
 * each change of that flag to SurveyFinishContinuation, so finishing runs from the state and not
 * from the click itself.
 */
package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.components.OnboardingButton
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.compose.koinViewModel

/** The survey's choices: the services the walkthrough has pages for, by their service keys. */
val SurveyServices = listOf(
    "remove_object" to R.string.home_service_remove_object,
    "remove_background" to R.string.home_service_remove_background,
    "enhance_image" to R.string.home_service_enhance_image,
    "anime" to R.string.home_service_anime,
)

/**
 * The "survey" route: the user picks the service to start with, and Continue raises goNext.
 * [SurveyFinishContinuation] then clears goNext and hands the service (remove_object when none
 * was picked) to [onFinish].
 */
@Composable
fun SurveyRoute(onFinish: (String) -> Unit, viewModel: SurveyViewModel = koinViewModel()) {
    @Suppress("UNCHECKED_CAST")
    val stateFlow = viewModel.uiState2 as MutableStateFlow<SurveyUiState>
    val uiState = stateFlow.collectAsState()
    // Only goNext is the key, so picking a different card does not restart this effect. For
    // example, tapping anime and then Continue moves the state from (anime, false) to (anime,
    // true), and the effect runs again with true.
    LaunchedEffect(uiState.value.goNext) {
        SurveyFinishContinuation(uiState.value.goNext, viewModel, onFinish, uiState, null).invokeSuspend(Unit)
    }
    Column(Modifier.fillMaxSize().background(Color.Black).systemBarsPadding().padding(24.dp)) {
        Text(
            stringResource(R.string.onboarding_survey_title),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(Modifier.height(24.dp))
        // The cards follow the order of SurveyServices, so adding a pair there adds a card with no
        // change here.
        for ((service, title) in SurveyServices) {
            val selected = uiState.value.selectedService == service
            // A tap replaces the whole state, so every tap leaves goNext false.
            Surface(
                onClick = { stateFlow.value = SurveyUiState(service, false) },
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                shape = RoundedCornerShape(16.dp),
                color = if (selected) Color(0xFF2871FF) else Color(0xFF1E1E1E)
            ) {
                Text(stringResource(title), Modifier.padding(20.dp), color = Color.White)
            }
        }
        // Takes the column's leftover height, which keeps the Continue button at the bottom of the
        // screen.
        Spacer(Modifier.weight(1f))
        // Continue keeps the current selection and only raises goNext; the effect above does the
        // rest.
        OnboardingButton(
            stringResource(R.string.onboarding_survey_continue),
            { stateFlow.value = SurveyUiState(uiState.value.selectedService, true) },
            false,
            Modifier.fillMaxWidth()
        )
    }
}
