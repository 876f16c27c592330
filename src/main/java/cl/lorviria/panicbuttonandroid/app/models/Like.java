/*
 * Gson model exposing an id and a user id through read-only getters.
 */
package cl.lorviria.panicbuttonandroid.app.models;

import com.google.gson.annotations.Expose;

public class Like {
    @Expose
    private int id;
    @Expose
    private int user_id;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return user_id;
    }
}
