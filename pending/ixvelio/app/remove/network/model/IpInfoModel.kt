package ixvelio.app.remove.network.model

import androidx.annotation.Keep

import annotations.SerializedName

@Keep
class IpInfoModel(
    @SerializedName("country")
    val country: String
)
