/*
 * Response to a panic event with an id, a message, a type list and a nested event; init only
 * delegates to the base decryption.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PanicEventResponse extends DefaultResponse {
    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("msg")
    public String message;

    @Expose
    @SerializedName("types")
    public int[] types;

    @Expose
    @SerializedName("event")
    public Event event;

    @Override
    public void init() {
        super.init();
    }

    /**
     * Inner, non-static class, so each instance is tied to an enclosing PanicEventResponse.
     */
    public class Event extends DefaultResponse {
        @Expose
        @SerializedName("event_id")
        public int eventId;

        @Expose
        @SerializedName("id")
        public int id;
    }
}
