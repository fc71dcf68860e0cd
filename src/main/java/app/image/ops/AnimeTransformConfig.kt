package app.image.ops

import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.annotations.SerializedName

/**
 * The anime transform's remote switch (key ANIME_TRANSFORM_CONFIG, a JSON object like the other
 * configs); [enabled] is null when absent, and the caller treats null as off.
 */
@Keep
data class AnimeTransformConfig(@SerializedName("enabled") val enabled: Boolean? = null) {
    companion object {
        @JvmStatic
        fun getAnimeTransformConfig(): AnimeTransformConfig =
            RemoteConfigs.getConfig(AnimeTransformConfig::class.java, FirebaseRemoteConfig.getInstance().getString("ANIME_TRANSFORM_CONFIG"))
                ?: AnimeTransformConfig()
    }
}
