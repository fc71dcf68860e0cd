/*
 * Pairs an optional saved Uri with a required non-watermark Uri, as a Parcelable for Android
 * bundles.
 */
package ixvelio.app.remove.data

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class SaveImageResult(
    val savedUri: Uri?,
    val nonWatermarkUri: Uri,
) : Parcelable
