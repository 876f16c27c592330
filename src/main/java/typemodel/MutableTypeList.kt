/*
 * An ArrayList of TypeProjection that is also a TypeList; each listed member passes straight to
 * ArrayList, and capacity only presizes the backing array.
 */
package typemodel

class MutableTypeList(capacity: Int) : ArrayList<TypeProjection>(capacity), TypeList {
    override val size: Int get() = super<ArrayList>.size
    override fun contains(element: TypeProjection): Boolean = super<ArrayList>.contains(element)
    override fun indexOf(element: TypeProjection): Int = super<ArrayList>.indexOf(element)
    override fun lastIndexOf(element: TypeProjection): Int = super<ArrayList>.lastIndexOf(element)

    override fun remove(element: TypeProjection): Boolean = super<ArrayList>.remove(element)
}
