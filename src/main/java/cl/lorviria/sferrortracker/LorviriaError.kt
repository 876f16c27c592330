/*
 * An exception with no message and no cause, so only its type carries information.
 */
package cl.lorviria.sferrortracker

class LorviriaError: Exception() {
}
