/*
 * Request body for editing a report. Gson writes the description, the media list under
 * "files_media" and the notify_neighbours integer, and each field can also be read back.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditReportBody {
    @Expose(serialize = true, deserialize = true)
    private String description;

    @Expose(serialize = true, deserialize = true)
    @SerializedName("files_media")
    private List<MediaObjectEdition> filesMedia;

    /**
     * Kept as an int, not a boolean; the setter passes the number through unchanged.
     */
    @Expose(serialize = true, deserialize = true)
    private int notify_neighbours;

    public String getDescription() {
        return description;
    }
    public List<MediaObjectEdition> getFilesMedia() {
        return filesMedia;
    }
    public int getNotify_neighbours() {
        return notify_neighbours;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public void setFilesMedia(List<MediaObjectEdition> filesMedia) {
        this.filesMedia = filesMedia;
    }
    public void setNotify_neighbours(int notify_neighbours) {
        this.notify_neighbours = notify_neighbours;
    }
}
