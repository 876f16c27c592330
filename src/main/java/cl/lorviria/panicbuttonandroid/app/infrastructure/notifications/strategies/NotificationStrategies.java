/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies;

public final class NotificationStrategies {
}
