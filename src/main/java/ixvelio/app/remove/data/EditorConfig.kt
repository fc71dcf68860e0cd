/*
 * Holds the editor's maximum bitmap dimension, read from JSON with 5500 as the fallback.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class EditorConfig(
    @SerializedName("max_dimension")
    val maxDimension: Int? = MAX_DIMENSION
) {
    /**
     * An explicit JSON null still yields 5500.
     */
    fun getMaxBitmapDimension() = maxDimension ?: MAX_DIMENSION
    
    companion object {
        private const val MAX_DIMENSION = 5500

        @JvmField
        val Default = EditorConfig()
    }
}
