package cl.lorviria.panicbuttonandroid.app.bl.api.entities;

import com.google.gson.annotations.Expose;

/**
 * One entry of an edited report's files_media list: what to do with a media file ("add") and the
 * file's name.
 */
public class MediaObjectEdition {
    @Expose
    private String action;

    @Expose
    private String name;

    public void setAction(String action) {
        this.action = action;
    }
    public void setName(String name) {
        this.name = name;
    }
}
