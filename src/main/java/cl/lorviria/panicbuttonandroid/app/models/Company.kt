package cl.lorviria.panicbuttonandroid.app.models

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * A company that answers reports and can be rated for it; cover is the file name of its logo.
 */
data class Company(
        @Expose
        val id: Int,
        @Expose
        val name: String,
        @Expose
        val cover: String) : Serializable
