/*
 * Two more names for the same response type, usable interchangeably.
 */
package cl.lorviria.brinono.data.dtos

typealias LorlaRixTagResponse = TakenSafeTagResponse
typealias QuerySafeTagResponse = TakenSafeTagResponse
