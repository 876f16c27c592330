/*
 * Response that adds a comment list to the DefaultResponse fields; the list is created empty at
 * construction.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import cl.lorviria.shared.data.database.entities.Comment;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CommentResponse extends DefaultResponse {
    @Expose
    public List<Comment> comments = new ArrayList<>();
}
