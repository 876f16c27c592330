/*
 * Action types a static entity's call to action may take.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities

enum class StaticEntityActionType {
    WEB_VIEW
}
