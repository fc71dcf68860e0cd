/*
 * Sends the multipart part through call.makePassport and returns its response unchanged to
 * processPassportPhoto.
 */
package ixvelio.app.remove.screen.profilephoto

import okhttp3.MultipartBody.Part as MultipartPart
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.NorviTraResponse

suspend fun ProfilePhotoViewModel.uploadInputImageCoroutine(
    part: MultipartPart,
): NorviTraResponse = call.makePassport(part)
