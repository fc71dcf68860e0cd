/*
 * Hosts a two-screen Compose navigation, a home screen and a template list, and pairs a chosen
 * passport template with a photo before handing both to the remove-background activity. A photo
 * can arrive in the launching intent, in a later intent, or from the system content picker. It is
 * staged in pendingImageUri until a template is selected. Once both exist, openRemoveBackground
 * launches the next activity with the template as an extra and the photo as the intent data. A
 * RESULT_OK from that activity finishes this one as well.
 */
package ixvelio.app.remove.norvitra.screen.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.core.AppContextProvider
import app.fragment.BaseToolActivity
import base.BaseViewModel
import androidx.activity.enableEdgeToEdge
import common.PassportTemplateListScreen
import common.getStreamUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import passporthome.NorviTraViewModel
import app.core2.PrefsHelper
import screens.PassportTemplateScreen
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.screen.picker.ImagePermissionHelper
import app.work.setStatusBarAppearance

class NorviTraHomeComposeActivity : BaseToolActivity() {
    /**
     * The base activity reads the view model through this; the by-delegated property resolves on
     * first access, so it can be returned here before its declaration.
     */
    override fun getToolViewModel(): BaseViewModel = homeViewModel

    private val homeViewModel: NorviTraViewModel by viewModel()

    private val imagePicker = ImagePermissionHelper(this)

    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * activity-result API requires.
     */
    private val removeBackgroundLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only a successful cut-out ends the home flow; a cancel or any other result
                // leaves this screen open.
                finish()
            }
        }

    /**
     * A cancelled pick carries no data and does nothing. A picked uri goes to
     * openRemoveBackground, which stages it if no template is chosen yet.
     */
    private val pickImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.data?.let { uri -> openRemoveBackground(uri) }
    }

    /** The photo received with the intent; held until the user selects a PassportTemplate. */
    private var pendingImageUri: Uri? = null

    /** Template the user picked; passed on to the remove-background step. */
    private var selectedTemplate: PassportTemplate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "home") {
                composable("home") { HomeScreen(navController) }
                composable("templates") { TemplateListScreen(navController) }
            }
        }
        enableEdgeToEdge()
        val viewModel = homeViewModel
        viewModel.setShowLoading(false)
        // Loads on the IO dispatcher in the view model's scope, so the load is not cancelled when
        // the activity is recreated.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadTemplates()
        }
        // Runs before the user can pick a template, so applyTemplate finds a shared photo already
        // staged.
        readImageUri(intent)
        // Observation runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            homeViewModel.observeTemplates()
        }
    }

    override fun onDestroy() {
        // Runs on every destroy, including configuration changes, so "first_launch" is false after
        // the first time this screen goes away.
        PrefsHelper.putBooleanPref(AppContextProvider.getContext(), "first_launch", false)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent replaces the staged photo, setting it to null when the intent carries none.
        readImageUri(intent)
    }

    // Takes the photo shared with the intent, or the one named by the "uri" query parameter.
    private fun readImageUri(intent: Intent?) {
        val streamUri = intent?.getStreamUri()
        pendingImageUri = if (streamUri != null) {
            // Dropping the extra means a later read of this same Intent falls back to its "uri"
            // query parameter.
            intent.removeExtra(Intent.EXTRA_STREAM)
            streamUri
        } else {
            (intent ?: this.intent).data?.getQueryParameter("uri")?.let { Uri.parse(it) }
        }
    }

    @Composable
    private fun HomeScreen(navController: NavHostController) {
        enableEdgeToEdge()
        // The arguments are positional, so their order must match PassportTemplateScreen's
        // parameters.
        PassportTemplateScreen(
            homeViewModel,
            { navController.navigate("templates") },
            { template -> applyTemplate(template) },
            { finish() },
            {
                // The picker opens only when granted is exactly true; a false or null result does
                // nothing.
                imagePicker.requestPermissions({ granted ->
                    if (granted == true) pickImageLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
                }, false)
            },
            { homeViewModel.retry() },
        )
    }

    @Composable
    private fun TemplateListScreen(navController: NavHostController) {
        // Called in the composable body, so it runs again on every recomposition of this screen.
        setStatusBarAppearance(R.color.white, true)
        PassportTemplateListScreen(homeViewModel, navController) { template -> applyTemplate(template) }
    }

    /** Stores the chosen template and continues with the staged photo, or asks for one. */
    private fun applyTemplate(template: PassportTemplate) {
        // Stored first so that openRemoveBackground, reached from either branch, finds a template.
        selectedTemplate = template
        pendingImageUri?.let { uri ->
            pendingImageUri = null
            // The staged photo is cleared before permission is requested, so it is used at most
            // once.
            imagePicker.requestPermissions({ granted -> if (granted == true) openRemoveBackground(uri) }, false)
        } ?: imagePicker.requestPermissions({ granted ->
            if (granted == true) pickImageLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
        }, false)
    }

    private fun openRemoveBackground(uri: Uri) {
        // Without a chosen template nothing is launched; a photo picked from the home screen
        // before any template is staged until one is chosen.
        val template = selectedTemplate ?: run {
            pendingImageUri = uri
            return
        }
        val intent = Intent(this, NorviTraRemoveBackgroundActivity::class.java)
            .putExtra("template", template)
        // The photo travels as the intent data, which startProcessing reads through intent.data.
        intent.data = uri
        removeBackgroundLauncher.launch(intent)
    }

}
