package app.image.ops

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ixvelio.app.remove.data.DailyLimitUsageConfig
import ixvelio.app.remove.data.EnhanceImageConfig
import ixvelio.app.remove.data.FetchConfig
import ixvelio.app.remove.data.ImageDimensionConfig
import ixvelio.app.remove.data.OnDeviceConfig
import ixvelio.app.remove.data.OnboardingPlanConfig
import ixvelio.app.remove.data.PremiumPlan
import ixvelio.app.remove.data.ProfilePhotoConfig
import ixvelio.app.remove.data.RemoveBgConfig
import ixvelio.app.remove.data.RemoveObjectConfig
import ixvelio.app.remove.data.RestorationConfig
import ixvelio.app.remove.data.SkyWizardConfig
import ixvelio.app.remove.data.VersionConfig
import ixvelio.app.remove.data.VideoEnhancerConfig
import java.lang.reflect.Type
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The app's view of Firebase Remote Config: each key holds a JSON object that its getter parses
 * with [gson]. Every getter reads the current value, so a fetch is seen at once. An absent or
 * unparseable value gives the getter's absent answer: null, or a config whose fields are null so
 * the caller's own default applies. Keys whose fields the callers need are given defaults here.
 */
object RemoteConfigs {
    @JvmField
    val gson = Gson()

    /** The size a working image is scaled to when no tool-specific size is configured. */
    private const val STANDARD_DIMENSION = 1920

    /** The largest working size, the same as enhance's largest supported image by default. */
    private const val PREMIUM_DIMENSION = 3000

    /** The daily saves of a free user per service, as the limit sheet shows them ("3/3"). */
    private const val DAILY_LIMIT = 3

    private val dimensions = """{"free_dimension":$STANDARD_DIMENSION,"premium_dimension":$PREMIUM_DIMENSION}"""

    private val defaults: Map<String, Any> = mapOf(
        "REMOVE_BG_CONFIG" to dimensions,
        "RESTORATION_CONFIG" to dimensions,
        "SKY_WIZARD_CONFIG" to dimensions,
        "DAILY_LIMIT_USAGE_CONFIG" to gson.toJson(
            listOf("remove_object", "enhance_image", "restyle", "anime", "remove_background", "sky_wizard",
                "restoration", "passport_maker", "editor", "snap_bg", "enhance_video").associateWith { DAILY_LIMIT }
        ),
        // The plans the paywall offers, in display order: the Play products of the premium plan.
        "PREMIUM_PLANS" to gson.toJson(
            listOf(PremiumPlan("premium_yearly"), PremiumPlan("premium_monthly"), PremiumPlan("premium_lifetime", "inapp"))
        ),
        // The passport photo's backgrounds and print sizes (3.5x4.5 cm is the screen's own example); without
        // colours its Save and Share do nothing. Whether it is premium stays unset: isProfilePhotoPremium decides.
        "PROFILE_PHOTO_CONFIG" to """{"colors":["#FFFFFF","#E8EEF6","#D6D9DE","#4A90E2","#E53935"],"ratios":[""" +
            """{"width":"3.5","height":"4.5","unit":"cm"},{"width":"2","height":"2","unit":"inch"},{"width":"4","height":"6","unit":"cm"}]}""",
    )

    private val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    init {
        remoteConfig.setDefaultsAsync(defaults)
    }

    /** Fetches and activates the remote values; answers whether new values were activated. */
    suspend fun fetchAndActivate(): Boolean = suspendCancellableCoroutine { cont ->
        remoteConfig.fetchAndActivate().addOnCompleteListener(Executor(Runnable::run)) { task ->
            cont.resume(task.isSuccessful && task.result == true)
        }
    }

    /** Parses [json] into [clazz]; null for a blank or malformed value. */
    @JvmStatic
    fun <T> getConfig(clazz: Class<T>, json: String?): T? = parse(json, clazz)

    private fun <T> parse(json: String?, type: Type): T? =
        if (json.isNullOrBlank()) null else try {
            gson.fromJson<T>(json, type)
        } catch (e: RuntimeException) {
            null
        }

    private inline fun <reified T> config(key: String): T? = parse(remoteConfig.getString(key), T::class.java)

    /** For keys with a default: a malformed remote value falls back to the default. */
    private inline fun <reified T> required(key: String): T =
        config(key) ?: parse(defaults[key] as String, T::class.java)!!

    @JvmStatic
    fun getFetchConfig(): FetchConfig = config("FETCH_CONFIG") ?: FetchConfig()

    /** Null when no update prompt is configured. */
    @JvmStatic
    fun getVersionConfig(): VersionConfig? = config("VERSION_CONFIG")

    @JvmStatic
    fun getImageConfig(): ImageDimensionConfig = config("IMAGE_CONFIG") ?: ImageDimensionConfig()

    @JvmStatic
    fun getStandardDimension2(): Int = getImageConfig().standardDimension ?: STANDARD_DIMENSION

    @JvmStatic
    fun getEnhanceImageConfig(): EnhanceImageConfig = config("ENHANCE_IMAGE_CONFIG") ?: EnhanceImageConfig()

    @JvmStatic
    fun getRemoveBgConfig(): RemoveBgConfig = required("REMOVE_BG_CONFIG")

    @JvmStatic
    fun getRestorationConfig(): RestorationConfig = required("RESTORATION_CONFIG")

    @JvmStatic
    fun getSkyWizardConfig(): SkyWizardConfig = required("SKY_WIZARD_CONFIG")

    @JvmStatic
    fun getVideoEnhancerConfig(): VideoEnhancerConfig = config("VIDEO_ENHANCER_CONFIG") ?: VideoEnhancerConfig()

    @JvmStatic
    fun getProfilePhotoConfig(): ProfilePhotoConfig = config("PROFILE_PHOTO_CONFIG") ?: ProfilePhotoConfig()

    /** The feature stays behind the tier sheet unless the config frees it. */
    @JvmStatic
    fun isProfilePhotoPremium(): Boolean = getProfilePhotoConfig().isPremium ?: true

    /** Null when the plan screen's switch is not configured. */
    @JvmStatic
    fun getOnboardingPlanConfig(): OnboardingPlanConfig? = config("ONBOARDING_PLAN_CONFIG")

    @JvmStatic
    fun getRemoveObjectConfig(): RemoveObjectConfig = config("REMOVE_OBJECT_CONFIG") ?: RemoveObjectConfig()

    @JvmStatic
    fun getOneDeviceConfig(): OnDeviceConfig = config("ON_DEVICE_CONFIG") ?: OnDeviceConfig()

    @JvmStatic
    fun getDailyLimitUsageConfig(): DailyLimitUsageConfig = required("DAILY_LIMIT_USAGE_CONFIG")

    /** The plans offered, in display order; null when none are configured. */
    @JvmStatic
    fun getPremiumPlans(): List<PremiumPlan>? =
        parse(remoteConfig.getString("PREMIUM_PLANS"), object : TypeToken<List<PremiumPlan>>() {}.type)

    @JvmStatic
    fun isAdmobEnabled(): Boolean = remoteConfig.getBoolean("ENABLE_ADMOB")
}
