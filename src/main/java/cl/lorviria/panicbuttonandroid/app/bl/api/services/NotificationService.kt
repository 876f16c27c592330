/*
 * Declares an interface with no members, so implementers have nothing to provide.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.services

interface NotificationService
