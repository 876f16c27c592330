package cl.lorviria.messages.presentation.components.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate for a listener: reading gives a wrapper, made once by [wrap], that calls the
 * listener set last; setting only replaces that listener, so the wrapper handed out stays valid.
 */
internal class ListenerDelegate<L : Any>(
    initialValue: L,
    wrap: (realListener: () -> L) -> L,
) : ReadWriteProperty<Any?, L> {

    private var realListener: L = initialValue

    private val wrapper: L = wrap { realListener }

    override fun getValue(thisRef: Any?, property: KProperty<*>): L = wrapper

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: L) {
        realListener = value
    }
}
