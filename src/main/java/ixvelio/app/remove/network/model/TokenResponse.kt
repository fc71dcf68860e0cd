/*
 * Holds a token and its expiry, given in seconds by field exp.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName(value = "token") val token: String,
    @SerializedName(value = "exp") val expiredAtInSeconds: Long,
)
