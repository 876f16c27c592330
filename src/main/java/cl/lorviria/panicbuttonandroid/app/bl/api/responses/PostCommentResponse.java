/*
 * Adds the new comment's id, read from "comment_id"; as a Long it is null when absent.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostCommentResponse extends DefaultResponse {
    @Expose
    @SerializedName("comment_id")
    public Long id;

}
