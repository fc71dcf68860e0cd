package ixvelio.app.remove.screen.removebg.crop

import android.graphics.RectF

/** The crop a failed crop's error popup retries ([rect]). */
data class CropResult(val rect: RectF)
