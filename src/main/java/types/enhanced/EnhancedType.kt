package types.enhanced

import e20.f_2
import f10.z0_2
import g10.c_2
import j20.g_2
import v20.g0_2

// Marker descriptor: only its presence matters, so every member access fails.
private object EnhancedType : c_2 {
    /**
     * Returning Nothing lets every override below match its declared type.
     */
    private fun throwError(): Nothing =
        error("No methods should be called on this descriptor. Only its presence matters")

    override fun a(): g0_2 = throwError()

    override fun b(): Map<f_2, g_2<*>> = throwError()

    override fun h(): z0_2 = throwError()

    /**
     * The only member that does not throw, so the descriptor can still be printed.
     */
    override fun toString(): String = "[EnhancedType]"
}
