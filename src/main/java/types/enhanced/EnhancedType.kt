/*
 * Declares a singleton annotation descriptor that has no real type, arguments or source. Reading
 * any of them throws IllegalStateException, and only toString returns a value.
 */
package types.enhanced

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

// Marker descriptor: only its presence matters, so every member access fails.
private object EnhancedType : AnnotationDescriptor {
    /**
     * Returning Nothing lets this one helper stand in for every getter, whatever its declared
     * type.
     */
    private fun throwError(): Nothing =
        error("No methods should be called on this descriptor. Only its presence matters")

    override val type: KotlinType get() = throwError()

    override val allValueArguments: Map<Name, ConstantValue<*>> get() = throwError()

    override val source: SourceElement get() = throwError()

    /**
     * Gives debug output a readable label, since no other member can be read.
     */
    override fun toString(): String = "[EnhancedType]"
}
