package map.model

/**
 * Anchor of the marker. In the internal static map, the anchor of image is
 * always the top left corner, which is not the same as google map sdk.
 * Therefore, anchors are used frequently to handle the difference between
 * under-layer services and the internal static map.
 */
class MarkerAnchor(val anchorU: Float, val anchorV: Float) {

    /**
     * Uniform anchor: MarkerAnchor(0.5f) sets both U and V to 0.5f.
     */
    constructor(anchor: Float) : this(
        anchorU = anchor,
        anchorV = anchor
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkerAnchor) return false

        // compareTo keeps equals consistent with Float.hashCode for NaN and signed zero.
        if (anchorU.compareTo(other.anchorU) != 0) return false
        if (anchorV.compareTo(other.anchorV) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = anchorU.hashCode()
        result = 31 * result + anchorV.hashCode()
        return result
    }

    override fun toString(): String = "SSMarkerAnchor(anchorU=$anchorU, anchorV=$anchorV)"

    companion object {
        /**
         * Default anchor for MapMarker; each call returns a new instance, equal by value to the
         * others.
         */
        fun getBottomRight(): MarkerAnchor = MarkerAnchor(
            anchorU = 1f,
            anchorV = 1f
        )

        /**
         * Anchor at the centre of the image on both axes.
         */
        fun center(): MarkerAnchor = MarkerAnchor(0.5f)
    }
}
