package app.services

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The tag drawn on a service's corner on home: none, "new" or "hot". */
enum class ServiceBadge { NONE, NEW, HOT }

/**
 * One tool as home offers it (the top cards, the grid below and the all-services sheet). [id] is
 * the service key BaseToolActivity.openService takes (`remove_object`, `enhance_image`,
 * `passport_maker`, ...). The icon is the Lottie animation at [lottieUrl] if given, else the
 * image at [imageUrl], else [iconRes].
 */
data class ServiceItem(
    val id: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val subtitleRes: Int? = null,
    val badge: ServiceBadge = ServiceBadge.NONE,
    val lottieUrl: String? = null,
    val imageUrl: String? = null,
)
