/*
 * Three singleton view states; because the class is sealed, a when over them needs no else branch.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.phonecall

sealed class PhoneValidationForTestingViewState {
    object Loading : PhoneValidationForTestingViewState()
    object Error : PhoneValidationForTestingViewState()
    object Success : PhoneValidationForTestingViewState()
}
