/*
 * One tag option with its numeric id and name, both exposed to Gson.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.Expose
import java.io.Serializable

data class TagOption(
        @Expose
        val id: Int,
        @Expose
        val name: String) : Serializable
