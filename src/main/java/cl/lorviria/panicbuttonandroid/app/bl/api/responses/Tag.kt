/*
 * A titled group of TagOption entries, one group per star level in TagsInfo.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.Expose
import java.io.Serializable

data class Tag(
        @Expose
        val title: String,
        @Expose
        val options: List<TagOption>) : Serializable
