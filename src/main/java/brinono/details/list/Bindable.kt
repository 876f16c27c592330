/*
 * The adapter casts every holder to this type to bind a row.
 */
package brinono.details.list

interface Bindable {

    fun bind(uiModel: ListItem)
}
