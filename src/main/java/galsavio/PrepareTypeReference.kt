/*
 * Wraps a KotlinTypePreparator as a function value, so invoking it with a type marker returns the
 * preparator's prepared type.
 */
package galsavio

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

class PrepareTypeReference(
    private val receiver: KotlinTypePreparator
) : (KotlinTypeMarker) -> UnwrappedType {
    override fun invoke(p0: KotlinTypeMarker): UnwrappedType =
        receiver.prepareType(p0)
}
