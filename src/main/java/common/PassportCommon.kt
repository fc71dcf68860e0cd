/*
 * Holds two screen helpers: an Intent extension that reads a shared image's URI, and a Compose
 * list of the passport templates. The list recomposes whenever the view model's template state
 * emits. Each row hands its template to the click callback, and the top bar's back action pops the
 * navigation stack.
 */
package common

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import passporthome.NorviTraViewModel
import screens.PassportTemplateRow
import screens.PassportTopBar

/**
 * The image another app shared with this intent (ACTION_SEND's EXTRA_STREAM); null for any other
 * intent.
 */
fun Intent.getStreamUri(): Uri? {
    // Any other action, such as ACTION_VIEW, returns null before the extras are read.
    if (action != Intent.ACTION_SEND) return null
    // From Android 13 (TIRAMISU) the typed getParcelableExtra is used; older releases use the
    // untyped, deprecated form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(Intent.EXTRA_STREAM)
    }
}

/** Every passport template, one a row; the back arrow returns to the passport maker's home. */
@Composable
fun PassportTemplateListScreen(
    viewModel: NorviTraViewModel,
    navController: NavHostController,
    onTemplateClick: (PassportTemplate) -> Unit,
) {
    // collectAsState subscribes while the screen is composed, so a new template list redraws the
    // rows.
    val state by viewModel.templatesState.collectAsState()
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        PassportTopBar(stringResource(R.string.passport_all_templates_title)) { navController.popBackStack() }
        LazyColumn {
            // An empty template list leaves only the top bar on screen.
            items(state.templates) { template ->
                PassportTemplateRow(template, Modifier.clickable { onTemplateClick(template) })
                HorizontalDivider()
            }
        }
    }
}
