/*
 * User actions the screen sends to the ViewModel's dispatch, which routes each one to a handler.
 */
package cl.lorviria.renvetra.presentation

import app.fenmevex.ContactAction

internal sealed interface RenveTraAction {
  object ReportViewSelected : RenveTraAction
  data class ContactOptionSelected(val contactOption: ContactAction) : RenveTraAction
  object CloseSelected : RenveTraAction
  object MapSelected : RenveTraAction
}
