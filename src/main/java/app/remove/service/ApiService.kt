package app.remove.service

import ixvelio.app.remove.network.model.EditorSticker
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import ixvelio.app.remove.network.model.IpInfoModel
import ixvelio.app.remove.network.model.NorviTraResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The app's backend (`R.string.base_endpoint`). */
interface ApiService {
    /** The country of the address the request comes from. */
    @GET("api/ip-info")
    suspend fun fetchIpInfo(): IpInfoModel

    /** Registers this device for messages. */
    @FormUrlEncoded
    @POST("api/register-token")
    suspend fun registerToken(
        @Field("device_id") deviceId: String?,
        @Field("fcm_token") fcmToken: String,
        @Field("app_id") appId: String,
        @Field("source") source: String,
        @Field("os_version") osVersion: String,
        @Field("app_version") appVersion: String,
        @Field("device_model") deviceModel: String,
        @Field("country") country: String,
        @Field("language") language: String,
        @Field("is_from_play_store") isFromPlayStore: Boolean
    )

    /** The state of a video enhance task. */
    @GET("api/enhance-video/{task_id}")
    suspend fun getEnhanceVideoTask(@Path("task_id") taskId: String): EnhanceVideoTaskResponse

    /** The editor's sticker tabs: each tab's icon and sticker image urls. */
    @GET("api/stickers")
    suspend fun fetchStickers(): EditorSticker

    /** The passport maker's cut-out of the uploaded photo (`input_image`) and its face points. */
    @Multipart
    @POST("api/make-passport")
    suspend fun makePassport(@Part inputImage: MultipartBody.Part): NorviTraResponse
}
