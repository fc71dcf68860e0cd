package ixvelio.app.remove.data

import ah.b_2
import androidx.annotation.Keep

/**
 * backgrounds is nullable, so callers must handle null as well as an empty list.
 */
@Keep
data class BackgroundResponse(
    @b_2("backgrounds") val backgrounds: List<PhotoBackground>?
)
