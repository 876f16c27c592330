package cl.lorviria.panicbuttonandroid.app.models.remote.categories.datasources

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.bl.api.responses.RemoteVariablesPreferences
import cl.lorviria.shared.data.database.daos.ReportCategoryDao
import cl.lorviria.shared.data.database.daos.ReportTypeDao
import cl.lorviria.shared.data.database.entities.reports.ReportCategory
import cl.lorviria.shared.data.database.entities.reports.ReportType
import cl.lorviria.shared.data.database.entities.reports.ViewData
import app.crash.CrashReporter
import images.densityKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale

/**
 * Seeds the database from the bundled categoriesReports.json asset when no report types are
 * stored.
 */
class ReportCategoryLocalDataSource(private val reportTypeDao: ReportTypeDao, private val reportCategoryDao: ReportCategoryDao) {

    @Throws(JSONException::class)
    private fun createReportCategory(jsonObj: JSONObject, lang: String): ReportCategory {
        return ReportCategory().apply {
            // Ids arrive as strings, and a non-numeric id throws NumberFormatException, which
            // parseObjects catches.
            id = jsonObj.getString("id").toInt()
            // getString throws if the language key is missing, which aborts the whole parse.
            name = jsonObj.getJSONObject("nameLocalized").getString(lang)
            active = jsonObj.optInt("active", 0) == 1
        }
    }

    @Throws(JSONException::class)
    private fun createReportType(reportAsJSON: JSONObject, catId: Int, lang: String): ReportType {
        return ReportType().apply {
            id = reportAsJSON.getString("id").toInt()
            active = reportAsJSON.optInt("active", 0) == 1
            name = reportAsJSON.getJSONObject("nameLocalized").getString(lang)
            // Unlike the name, a missing description does not abort parsing.
            description = reportAsJSON.getJSONObject("descriptionLocalized").optString(lang)
            category = catId
            btnName = ("btn_" + densityKey(reportAsJSON.getString("imageName")))
            pinName = ("pin_" + densityKey(reportAsJSON.getString("imageName")))
            position = reportAsJSON.getInt("position")

            // Missing flags default as follows: neighbours default and visible are 1, anonymous
            // visible is 1, and all others are 0.
            defaultVisible = reportAsJSON.optInt("default_visible_apps", 0) == 1
            neighboursDefault = reportAsJSON.optInt("btn_neighbours_default", 1)
            neighboursVisible = reportAsJSON.optInt("btn_neighbours_visible", 1)
            anonymousDefault = reportAsJSON.optInt("btn_anonymous_default", 0)
            anonymousVisible = reportAsJSON.optInt("btn_anonymous_visible", 1)
            privateDefault = reportAsJSON.optInt("btn_private_default", 0)
            privateVisible = reportAsJSON.optInt("btn_private_visible", 0)
            viewData = ViewData().apply {
                color = reportAsJSON.getJSONObject("viewData").getString("color")
                colorToolbar = reportAsJSON.getJSONObject("viewData").getString("colorToolbar")
            }
        }
    }

    private fun parseObjects(jsonArr: JSONArray) {
        val categories = mutableListOf<ReportCategory>()
        val types = mutableListOf<ReportType>()

        try {
            // Any language other than en, es or pt falls back to en, so a French device reads the
            // "en" entries.
            val lang = Locale.getDefault().language.lowercase().takeIf {
                it == "en" || it == "es" || it == "pt"
            } ?: "en"

            if (jsonArr.length() > 0) {
                for (i in 0 until jsonArr.length()) {
                    (jsonArr[i] as JSONObject).let { category ->
                        val reportCategory = createReportCategory(category, lang)
                        categories.add(reportCategory)

                        category.getJSONArray("types").let { reportTypes ->
                            for (j in 0 until reportTypes.length()) {
                                val reportAsJSON = reportTypes[j] as JSONObject
                                // Each type takes the id of the category whose "types" array holds
                                // it.
                                val reportType = createReportType(reportAsJSON, reportCategory.id, lang)
                                types.add(reportType)
                            }
                        }
                    }
                }
            }

            // Nothing is saved until every item has parsed, so one bad entry leaves both tables
            // untouched.
            saveCategories(categories.toList())
            saveTypes(types.toList())
        } catch (t: Throwable) {
            val ex = Exception("Error trying to transform the local JSONArray of Categories into LORVIRIA objects", t)
            Timber.e(ex.message)
            CrashReporter.logException(ex)
        }
    }

    fun saveCategories(categories: List<ReportCategory>) {
        reportCategoryDao.save(categories)
    }

    fun saveTypes(types: List<ReportType>) {
        reportTypeDao.save(types)
    }

    private fun readJSONFile() {
        try {
            MainApplication.getInstance().assets.open("categoriesReports.json").let { iStream ->
                val size = iStream.available()
                val buffer = ByteArray(size)
                iStream.read(buffer)
                iStream.close()

                JSONObject(String(buffer, Charsets.UTF_8)).getJSONArray("items").let { itemsArray ->
                    parseObjects(itemsArray)
                }
            }
        } catch (t: Throwable) {
            val err = Exception("Error reading categories from local asset: ${t.localizedMessage}")
            Timber.d(err.message)
            CrashReporter.logException(err)
        }
    }

    suspend fun getAllReportTypes() = reportTypeDao.getAll()

    fun syncFromLocalFileIfNeeded() {
        // Only a count of exactly 0 triggers the reload, so existing rows are never refreshed from
        // the asset.
        if (reportTypeDao.getReportTypeCount() == 0L) {
            Timber.d("Report type Local cache is empty... syncing from JSON file")
            // Reset the stored report types version to 0
            RemoteVariablesPreferences.saveLatestReportTypesVersion(0L)
            readJSONFile()
        } else {
            Timber.d("Report type Local cache is NOT empty... doesnt need to use the JSON file")
        }
    }
}
