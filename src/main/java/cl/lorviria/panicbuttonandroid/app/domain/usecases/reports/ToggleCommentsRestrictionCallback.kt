/*
 * Outcome callback used by EnableComments and DisableComments; errors carry no details.
 */
package cl.lorviria.panicbuttonandroid.app.domain.usecases.reports

interface ToggleCommentsRestrictionCallback {
    fun onSuccess()
    fun onError()
}
