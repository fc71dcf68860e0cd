/*
 * Draws the paywall from the view model's uiState and sends each tap back to it. collectAsState
 * makes every update of that StateFlow recompose the column, so loading the plans, selecting one
 * or flipping the trial switch redraws the cards, the outline and the button. Taps call close,
 * selectPlan and purchase, and the close or a completed purchase comes back as an event that
 * PlanEventsCollector acts on.
 */
package plan

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.plans.ComposeContentLambda
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.flow.update

/**
 * The premium plan screen's content ([kind] 2): close button, the user's current plan when
 * premium, the plans the store lists (each drawn by ComposeContentLambda's pricing-plan content,
 * the selected one outlined), the free-trial switch when a plan has a trial, and the subscribe
 * button that starts the purchase of the selected plan.
 */
class PlanScreenContent(private val activity: PremiumPlanActivity, private val kind: Int) {

    @Composable
    operator fun invoke() {
        val viewModel = activity.getToolViewModel()
        // The delegate reads the state once per composition, so every check below in one pass sees
        // the same snapshot.
        val state by viewModel.uiState.collectAsState()
        MaterialTheme {
            Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                Column(
                    Modifier.fillMaxSize().systemBarsPadding().verticalScroll(rememberScrollState()).padding(16.dp),
                ) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                        // close only queues PlanEvent.Close with trySend; the activity is finished
                        // by the events collector, not here.
                        TextButton(onClick = { viewModel.close() }) { Text("✕") }
                    }
                    Text(
                        text = stringResource(R.string.app_name) + " Premium",
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                    )
                    val info = state.subscriptionInfo
                    // Both checks are needed: info is null by default, and a non-premium info also
                    // hides the current-plan block.
                    if (info != null && info.isPremium) {
                        Spacer(Modifier.height(8.dp))
                        Text(stringResource(R.string.premium_plan_purchased_subtitle), style = MaterialTheme.typography.labelMedium)
                        Text(
                            text = if (info.isLifetime) {
                                stringResource(R.string.premium_plan_lifetime_title)
                            } else {
                                stringResource(R.string.premium_plan_current_subscription, info.subscriptionType)
                            },
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                    // The spinner is drawn above the list, not in place of it. loadPlans sets
                    // isLoading before launching and clears it in the same update that fills
                    // plans, so the list stays at its previous contents (at first empty) while
                    // loading.
                    if (state.isLoading) {
                        CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
                    }
                    state.plans.forEach { plan ->
                        val selected = plan === state.selectedPlan
                        Surface(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable { viewModel.selectPlan(plan) },
                            shape = RoundedCornerShape(12.dp),
                            border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) Color(0xFF2871FF) else Color(0x33000000)),
                        ) {
                            ComposeContentLambda(plan, state.isSwitchOn, 5).renderContent()
                        }
                    }
                    // The switch shows only if at least one listed plan has a trial. With an empty
                    // list, any is false, so it is hidden while loading.
                    if (state.plans.any { it.isFreeTrial() }) {
                        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                stringResource(R.string.premium_plan_subtitle_free_trial_first, ""),
                                Modifier.weight(1f),
                            )
                            Switch(
                                checked = state.isSwitchOn,
                                onCheckedChange = { on -> viewModel.uiState.update { it.copy(isSwitchOn = on) } },
                            )
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    Button(
                        onClick = { viewModel.purchase(activity) },
                        enabled = state.selectedPlan != null,
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                    ) {
                        Text(stringResource(R.string.premium_plan_subscribe_button))
                    }
                    Box(Modifier.height(8.dp))
                }
            }
        }
    }
}
