package app.core

import ixvelio.app.remove.IxveLioApplication

/** The running application, under each name its callers ask for it. */
object AppContextProvider {
    @JvmStatic fun getApplication(): IxveLioApplication = IxveLioApplication.instance

    @JvmStatic fun getAppContext(): IxveLioApplication = IxveLioApplication.instance

    @JvmStatic fun getContext(): IxveLioApplication = IxveLioApplication.instance

    @JvmStatic fun appContext(): IxveLioApplication = IxveLioApplication.instance

    @JvmStatic fun get(): IxveLioApplication = IxveLioApplication.instance

    @JvmStatic fun context(): IxveLioApplication = IxveLioApplication.instance

    /**
     * One transform step applied to a sticker view (TransformTouchListener, TransformScaleListener):
     * the move mapped through the view's own matrix, the scale multiplied, the angle added.
     */
    @JvmStatic fun applyTransform(view: android.view.View, info: ui.gesture.TransformInfo) {
        val move = floatArrayOf(info.deltaX, info.deltaY)
        view.matrix.mapVectors(move)
        view.translationX += move[0]
        view.translationY += move[1]
        view.scaleX *= info.deltaScale
        view.scaleY *= info.deltaScale
        view.rotation += info.deltaAngle
    }
}
