package map.model

/*
 * Render mode for map. This enum can be referred for different map types
 */
enum class RenderMode {
    /**
     * Declaration order fixes each ordinal, so append new modes rather than reorder.
     */
    DEFAULT,
    HYBRID,
}
