package app.torviza

import platform.util.m_2

@JvmInline
value class RenveTraExecutionId(val id: String) {

    /**
     * Every new value passes its id to m_2.y.
     */
    init {
        m_2.y(id)
    }
}
