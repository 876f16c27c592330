package map.model

/**
 * Point on the map, used mostly when converting a point on the screen to
 * LatLng and vice versa. This does not imply any semantic sense, simply a
 * position on the screen
 */
class ScreenPoint(
    val x: Int,
    var y: Int
) {

    /**
     * y is var, so equality and hash change after it is reassigned; avoid reassigning a point used
     * as a hash key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenPoint) return false

        if (x != other.x) return false
        if (y != other.y) return false

        return true
    }

    override fun hashCode(): Int {
        var result = x
        result = 31 * result + y
        return result
    }

    override fun toString(): String = "SSPoint(x=$x, y=$y)"
}
