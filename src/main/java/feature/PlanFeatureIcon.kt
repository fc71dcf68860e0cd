/*
 * Draws a premium feature's icon from its header's drawable resource.
 */
package feature

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import premium.PlanHeaderModel

/** The icon of a premium feature. */
object PlanFeatureIcon {
    /**
     * The icon is decorative: with a null contentDescription, accessibility services skip it.
     */
    @Composable
    fun featureIcon(header: PlanHeaderModel, modifier: Modifier = Modifier) {
        Image(painter = painterResource(header.iconRes), contentDescription = null, modifier = modifier)
    }
}
