/*
 * Rating body of integer points and a list of integer tags, both marked @Expose, and
 * Java-Serializable.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.entities

import com.google.gson.annotations.Expose
import java.io.Serializable

data class PostRateBody(@Expose val points: Int,
                        @Expose val tags: List<Int>) : Serializable
