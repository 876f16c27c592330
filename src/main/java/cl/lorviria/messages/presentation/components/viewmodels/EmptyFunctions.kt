package cl.lorviria.messages.presentation.components.viewmodels

/**
 * Type alias for a function that takes one param with return type of [Unit].
 */
public typealias ListenerOneParam<T> = (T) -> Unit

/**
 * Type alias for a function that takes two params with return type of [Unit].
 */
public typealias ListenerTwoParam<T> = (T, T) -> Unit

/**
 * Object containing two functions:
 * [ONE_PARAM] and [TWO_PARAM] - functions with empty bodies
 * that represent empty lambda or [ListenerOneParam] or [ListenerTwoParam]
 */
internal object EmptyFunctions {

    /**
     * Empty implementation of a [ListenerOneParam].
     */
    val ONE_PARAM: ListenerOneParam<Any> = { }

    /**
     * Empty implementation of a [ListenerTwoParam].
     */
    val TWO_PARAM: ListenerTwoParam<Any> = { _, _ -> }
}
