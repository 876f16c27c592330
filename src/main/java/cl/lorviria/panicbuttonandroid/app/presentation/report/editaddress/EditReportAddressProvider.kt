/*
 * Builds the edit-address presenter for an activity and injects it into the presenter's
 * constructor. The activity serves as the Context for every geocoding, location, suggestion and
 * settings dependency.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.report.editaddress

import android.app.Activity

import app.crash.CrashReporter
import app.geocode.GetAddressesByLocationFactory
import app.geocode.GetAddressesByNameFactory
import app.suggestions.PlacesSuggestionSearch
import settings.map.MapSettings

object EditReportAddressProvider {
    fun providePresenter(
        activity: Activity,
        view: EditReportAddressContract.View
    ): EditReportAddressContract.Presenter {

        // A new ParseReportAddress is created for each presenter, while CrashReporter is passed as
        // a shared object.
        return EditReportAddressPresenter(
            view = view,
            parseReportAddress = ParseReportAddress(),
            getAddressesByLocation = GetAddressesByLocationFactory.create(activity),
            getAddressesByName = GetAddressesByNameFactory.create(activity),
            locationServiceFactory = LocationServiceFactory(activity),
            getPlacesSuggestions = PlacesSuggestionSearch(activity),
            mapsPreferences = MapSettings(activity),
            crashTracker = CrashReporter
        )
    }
}
