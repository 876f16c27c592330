package core

/**
 * The value of a successful Result that carries nothing else.
 */
object Done
