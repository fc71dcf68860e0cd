/*
 * Builds one of eight objects for dependency injection: each instance carries a fixed index, and
 * invoke switches on it to pull the needed dependencies from the Koin scope and call the matching
 * constructor. The companion holds one ready instance per index, 0 through 7, so callers pick a
 * factory rather than pass an index. Every call constructs a new object, and nothing is cached
 * between calls. Dependencies come only from the scope argument, and each get throws if its type
 * is not defined there, so the scope must provide everything the chosen case asks for.
 */
package app.di2

import android.content.Context

import androidx.lifecycle.SavedStateHandle

import onboarding.OnboardingWalkthroughViewModel
import onboarding.SurveyViewModel

import overlay.OverlayHost

import app.image.ops.GalleryRepository
import app.image.ops.ImageUtils
import app.image.ops.MediaQueryHelper

import savevideo.SaveVideoViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.video.picker.VideoPickerViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext

import app.enhance2.RemoveBgViewModel

import app.norvitra.ui.NorviTraViewModel

import app.remove.service.ApiService

import prefs.UserPrefs

/**
 * The index i picks the case in invoke: 0 to 6 each map to their own constructor, and any other
 * value, including 7 and negatives, falls to the last case. The class has the shape
 * Scope.(ParametersHolder) -> Any, the function type Koin uses for definitions.
 */
class ViewModelFactory2(val i: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Returns Any, so the caller must cast to the type it expects. The result type follows i; for
     * example, i = 4 yields an ImagePickerViewModel.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        when(i) {
            0 -> {
                // Dependencies are resolved in the order of the local variables, not the
                // constructor's argument order. A missing definition therefore fails at the first
                // get that cannot be resolved.
                val imageUtils = p1.get<ImageUtils>()
                val subscriptionRepository = p1.get<SubscriptionRepository>()
                // Indices 0 to 2 get their Context through androidContext(), while 4 and above resolve
                // Context straight from the scope; keep each case's source when editing.
                val context = p1.androidContext()
                val apiService = p1.get<ApiService>()
                return NorviTraViewModel(imageUtils, subscriptionRepository, context, apiService)
            }
            1 -> {
                val imageUtils = p1.get<ImageUtils>()
                val subscriptionRepository = p1.get<SubscriptionRepository>()
                val context = p1.androidContext()
                val apiService = p1.get<ApiService>()
                return SurveyViewModel(imageUtils, subscriptionRepository, context, apiService)
            }
            2 -> {
                val imageUtils = p1.get<ImageUtils>()
                val subscriptionRepository = p1.get<SubscriptionRepository>()
                val context = p1.androidContext()
                val apiService = p1.get<ApiService>()
                // Only this case needs a SavedStateHandle from the scope; Koin's get throws if none is
                // defined, so this case fails where the others may not.
                val stateHandle = p1.get<SavedStateHandle>()
                // Argument order differs per case, and here Context comes first. Match each
                // class's own signature rather than copying a neighbouring case.
                return OnboardingWalkthroughViewModel(context, stateHandle, apiService, imageUtils, subscriptionRepository)
            }
            3 -> {
                val imageUtils = p1.get<ImageUtils>()
                val subscriptionRepository = p1.get<SubscriptionRepository>()
                // OverlayHost takes the application resolved through androidApplication(), not a plain
                // Context.
                val application = p1.androidApplication()
                val apiService = p1.get<ApiService>()
                return OverlayHost(imageUtils, subscriptionRepository, application, apiService)
            }
            4 -> {
                val galleryRepository = p1.get<GalleryRepository>()
                val subscriptionRepository = p1.get<SubscriptionRepository>()
                val imageUtils = p1.get<ImageUtils>()
                val context = p1.get<Context>()
                val apiService = p1.get<ApiService>()
                return ImagePickerViewModel(context, apiService, imageUtils, galleryRepository, subscriptionRepository)
            }
            5 -> {
                val mediaQueryHelper = p1.get<MediaQueryHelper>()
                val subscriptionRepository = p1.get<SubscriptionRepository>()
                val imageUtils = p1.get<ImageUtils>()
                val context = p1.get<Context>()
                val apiService = p1.get<ApiService>()
                return VideoPickerViewModel(mediaQueryHelper, subscriptionRepository, imageUtils, context, apiService)
            }
            6 -> {
                val imageUtils = p1.get<ImageUtils>()
                val subscriptionRepository = p1.get<SubscriptionRepository>()
                val context = p1.get<Context>()
                val apiService = p1.get<ApiService>()
                val userPrefs = p1.get<UserPrefs>()
                return RemoveBgViewModel(imageUtils, subscriptionRepository, context, apiService, userPrefs)
            }
            else -> {
                // Reached for 7 and for every index outside 0 to 6.
                val imageUtils = p1.get<ImageUtils>()
                val subscriptionRepository = p1.get<SubscriptionRepository>()
                val context = p1.get<Context>()
                val apiService = p1.get<ApiService>()
                return SaveVideoViewModel(imageUtils, subscriptionRepository, context, apiService)
            }
        }
    }

    /**
     * factoryH uses index 7, which lands in the else case, so it builds a SaveVideoViewModel. Each
     * instance holds only its index, so one instance can serve every call.
     */
    companion object {
        val factoryA = ViewModelFactory2(0)
        val factoryB = ViewModelFactory2(1)
        val factoryC = ViewModelFactory2(2)
        val factoryD = ViewModelFactory2(3)
        val factoryE = ViewModelFactory2(4)
        val factoryF = ViewModelFactory2(5)
        val factoryG = ViewModelFactory2(6)
        val factoryH = ViewModelFactory2(7)
    }
}
