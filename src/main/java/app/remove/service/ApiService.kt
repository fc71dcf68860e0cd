package app.remove.service

import ixvelio.app.remove.network.model.EditorSticker
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import ixvelio.app.remove.network.model.IpInfoModel
import ixvelio.app.remove.network.model.RemoveBackgroundResponse

import ixvelio.app.remove.network.model.NorviTraResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import ixvelio.app.remove.network.model.SkyMaskResponse
import retrofit2.http.POST
import retrofit2.http.Path
import ixvelio.app.remove.data.RestyleEffectsResponse
import ixvelio.app.remove.network.model.RestyleImageResponse
import ixvelio.app.remove.network.model.EnhanceImageResponse
import retrofit2.http.PUT
import retrofit2.http.Body
import retrofit2.http.Url
import retrofit2.http.Streaming
import okhttp3.RequestBody
import okhttp3.ResponseBody

import ixvelio.app.remove.network.model.EraseObjectResponse
import ixvelio.app.remove.network.model.ScanObjectResponse
import ixvelio.app.remove.network.model.TextDetectionResponse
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

    /** Creates a video enhance task at [quality]; the answer holds its id and the signed URL the video goes to. */
    @FormUrlEncoded
    @POST("api/enhance-video")
    suspend fun createEnhanceVideoTask(@Field("quality") quality: String, @Field("fcm_token") fcmToken: String): EnhanceVideoTaskResponse

    /** PUTs a file to a signed storage URL. */
    @PUT
    suspend fun uploadFile(@Url url: String, @Body body: RequestBody): retrofit2.Response<Unit>

    /** Fetches a file from a signed storage URL. */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody

    /** The state of a video enhance task. */
    @GET("api/enhance-video/{task_id}")
    suspend fun getEnhanceVideoTask(@Path("task_id") taskId: String): EnhanceVideoTaskResponse

    /** The editor's sticker tabs: each tab's icon and sticker image urls. */
    @GET("api/stickers")
    suspend fun fetchStickers(): EditorSticker

    /** The photo's subject cut out (multipart `input_image`): base64 PNG, box and label. */
    @Multipart
    @POST("api/remove-background")
    suspend fun removeBackground(@Part inputImage: MultipartBody.Part): RemoveBackgroundResponse

    /** The restyle styles the backend offers. */
    @GET("api/restyle/styles")
    suspend fun fetchRestyleStyles(): RestyleEffectsResponse

    /** Restyles a photo: the file (input_image) the first time, its image_id after that. */
    @Multipart
    @POST("api/restyle")
    suspend fun restyleImage(
        @Part imageFile: MultipartBody.Part?,
        @Part imageId: MultipartBody.Part?,
        @Part styleId: MultipartBody.Part,
    ): RestyleImageResponse

    /** Enhances a photo: the image scaled up zoom_factor times and sharpened (TimeoutInterceptor doubles its time-outs). */
    @Multipart
    @POST("api/enhance/v2")
    suspend fun enhanceImage(@Part image: MultipartBody.Part, @Part zoomFactor: MultipartBody.Part): EnhanceImageResponse
    /** The sky in the uploaded `input_image`, as a base64 PNG mask (white over the sky). */
    @Multipart
    @POST("api/sky-wizard/mask")
    suspend fun generateSkyMask(@Part inputImage: MultipartBody.Part): SkyMaskResponse

    /** The passport maker's cut-out of the uploaded photo (`input_image`) and its face points. */
    @Multipart
    @POST("api/make-passport")
    suspend fun makePassport(@Part inputImage: MultipartBody.Part): NorviTraResponse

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
    /** Restores an old photo (`input_image`): the restored image (base64) and the ids of both images. */
    @Multipart
    @POST("api/restoration")
    suspend fun restoreImage(@Part inputImage: MultipartBody.Part): ixvelio.app.remove.network.model.RestorationResponse

    /** A short video made from the image [imageId] (restored as [outputImageId]); its url. */
    @FormUrlEncoded
    @POST("api/anime/video")
    suspend fun generateAnimeVideo(
        @Field("image_id") imageId: String,
        @Field("output_image_id") outputImageId: String,
        @Field("style_id") styleId: String?,
    ): ixvelio.app.remove.network.model.AnimeVideoResponse

    /** The anime styles: id, name, category, thumbnail_url, premium, has_v2. */
    @GET("api/anime/styles")
    suspend fun fetchAnimeEffects(): List<ixvelio.app.remove.data.AnimeEffect>

    /** Draws a photo (input_image) in the anime style style_id: a new image_id and the result (Base64 PNG). */
    @Multipart
    @POST("api/anime")
    suspend fun renderAnime(
        @Part inputImage: MultipartBody.Part,
        @Part styleId: MultipartBody.Part,
    ): RestyleImageResponse

    /** The backgrounds the edit-background screen offers under the cut-out: url and thumbnail_url of each. */
    @GET("api/magic-cut/backgrounds")
    suspend fun fetchMagicCutBackgrounds(): List<ixvelio.app.remove.network.model.MagicCutBackground>

    /** A snap-bg template category [id] with its templates (each template: its background and layers), as a one-item list. */
    @GET("api/snap-bg/categories/{id}")
    suspend fun getCategoryDetail(@Path("id") id: String): ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse

    /** The insert-layer graphics (graphics.json on the asset host, [url]): url, name, category, thumbnail of each. */
    @GET
    suspend fun fetchGraphicShapes(@Url url: String): List<ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape>

    /** The stock-photo collections (Unsplash): id, title, preview_url. */
    @GET("api/unsplash/collections")
    suspend fun fetchCollections(@Query("client_id") clientId: String): List<ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem>

    /** The photos of stock collection [id]: id, preview_url, url, user. */
    @GET("api/unsplash/collections/{id}/photos")
    suspend fun fetchPhotos(@Path("id") id: String, @Query("client_id") clientId: String): List<ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem>

    /** The stock photos found by the words of [query]: results. */
    @GET("api/unsplash/search/photos")
    suspend fun fetchPhotoList(@Query("query") query: String, @Query("client_id") clientId: String): app.melvovan.data.StockSearchResult
}
