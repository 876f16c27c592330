package cl.lorviria.shared.data.database.converters

import androidx.room.TypeConverter
import cl.lorviria.shared.data.models.common.Media
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a report's media lists as JSON text. A null list is stored as SQL NULL, and NULL or
 * empty text is read back as an empty list.
 */
class ReportMediaConverter {
    private val gson = Gson()

    @TypeConverter
    fun mediaObjectListToString(media: ArrayList<Media>?): String? =
        media?.let { gson.toJson(it) }

    @TypeConverter
    fun stringToMediaObjectList(value: String?): ArrayList<Media> {
        if (value.isNullOrEmpty()) return ArrayList()
        return gson.fromJson(value, object : TypeToken<ArrayList<Media>>() {}.type) ?: ArrayList()
    }
}
