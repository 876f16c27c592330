/*
 * Holds a success flag and an affected count, both read and written by Gson under their field
 * names.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.entities;

import com.google.gson.annotations.Expose;

public class NotificationViewedBody {
    @Expose
    private boolean success;

    /**
     * Zero when it has not been set.
     */
    @Expose
    private int affected;


    public int getAffected() {
        return affected;
    }
    public boolean isSuccess() {
        return success;
    }

    public void setAffected(int affected) {
        this.affected = affected;
    }
    public void setSuccess(boolean success) {
        this.success = success;
    }
}
