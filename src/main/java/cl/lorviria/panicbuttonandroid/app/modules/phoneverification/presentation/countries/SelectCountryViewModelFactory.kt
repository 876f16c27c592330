/*
 * Creates view models by reflection, passing the stored repository to the requested class's
 * constructor that takes one CountriesRepository.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.countries

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.repositories.CountriesRepository

class SelectCountryViewModelFactory(
    val repository: CountriesRepository
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // If the class has no such constructor, getConstructor throws NoSuchMethodException.
        return modelClass.getConstructor(
            CountriesRepository::class.java
        ).newInstance(repository)
    }
}
