/*
 * Pairs an optional value with its LoadState. The empty factory builds the EMPTY case with a null
 * value, and the success factory builds the SUCCESS case with the given value.
 */
package result

data class StateProperty<T>(
    val value: T?,
    val currentState: LoadState = LoadState.UNDEFINED
) {
    companion object {
        fun <T> empty(): StateProperty<T> {
            return StateProperty(
                value = null,
                currentState = LoadState.EMPTY
            )
        }

        fun <T> success(value: T): StateProperty<T> {
            return StateProperty(
                value = value,
                currentState = LoadState.SUCCESS
            )
        }
    }

}
