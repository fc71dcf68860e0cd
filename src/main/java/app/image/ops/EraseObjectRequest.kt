/*
 * Unpacks an EraseObjectModel and forwards its fields in a fixed order to eraseObjects on the
 * owner's settings, returning whatever that call returns.
 */
package app.image.ops

import ixvelio.app.remove.network.model.EraseObjectModel

class EraseObjectRequest (
    private val owner: ImageSaveDependencies,
    private val model: EraseObjectModel
) {
    suspend operator fun invoke( ) = owner.settings.eraseObjects(
        model.invokeSd,
        model.sessionId,
        model.originalImage,
        model.maskBase,
        model.maskBrush,
        model.maskObjects,
        model.originalSessionId,
        model.maskWire,
        model.maskText,
    )


}
