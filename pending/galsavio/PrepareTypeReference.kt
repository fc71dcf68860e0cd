package galsavio

import galsavio.h_2
import org.jetbrains.kotlin.types.UnwrappedType
import org.jetbrains.kotlin.types.model.KotlinTypeMarker

/**
 * Lets receiver.prepareType be passed wherever a (KotlinTypeMarker) -> UnwrappedType function is
 * expected.
 */
class PrepareTypeReference(
    private val receiver: h_2
) : (KotlinTypeMarker) -> UnwrappedType {
    override fun invoke(p0: KotlinTypeMarker): UnwrappedType =
        receiver.prepareType(p0)
}
