package app.remove.service

import ixvelio.app.remove.network.model.EditorSticker
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import ixvelio.app.remove.network.model.IpInfoModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ixvelio.app.remove.network.model.EraseObjectResponse
import ixvelio.app.remove.network.model.ScanObjectResponse
import ixvelio.app.remove.network.model.TextDetectionResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Query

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

    /** Remove object: the objects found in the photo (base64 masks) and the suggested ids. */
    @Multipart
    @POST("api/remove-object/scan-objects")
    suspend fun scanObjects(@Part sessionId: MultipartBody.Part?, @Part image: MultipartBody.Part?): ScanObjectResponse

    /** Remove text: the url of a mask over the text in the photo. */
    @Multipart
    @POST("api/remove-object/scan-text")
    suspend fun scanText(@Part sessionId: MultipartBody.Part?, @Part image: MultipartBody.Part?): TextDetectionResponse

    /** Remove wire: the url of a mask over the wires in the photo. */
    @Multipart
    @POST("api/remove-object/scan-wire")
    suspend fun scanWire(@Part sessionId: MultipartBody.Part?, @Part image: MultipartBody.Part?): TextDetectionResponse

    /** Erases the masked pixels (base, brush, object, text and wire masks); super_erase for paid users. */
    @Multipart
    @POST("api/remove-object/erase")
    suspend fun eraseObjects(
        @Query("super_erase") invokeSd: Boolean,
        @Part sessionId: MultipartBody.Part?,
        @Part originalImage: MultipartBody.Part?,
        @Part maskBase: MultipartBody.Part?,
        @Part maskBrush: MultipartBody.Part?,
        @Part maskObjects: MultipartBody.Part?,
        @Part originalSessionId: MultipartBody.Part?,
        @Part maskWire: MultipartBody.Part?,
        @Part maskText: MultipartBody.Part?,
    ): EraseObjectResponse
}
