package ixvelio.app.remove.screen.profilephoto

import multipart.MultipartPart
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.NorviTraResponse

/**
 * This suspends on eventLogger.makePassport. The caller runs it inside runOnIo.
 */
suspend fun ProfilePhotoViewModel.uploadInputImageCoroutine(
    part: MultipartPart,
): CustomResult<NorviTraResponse> = eventLogger.makePassport(part)
