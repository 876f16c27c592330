/*
 * Response holding a list of sections, created empty; init adds nothing beyond the base decryption
 * of data.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import cl.lorviria.panicbuttonandroid.app.models.Section;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SectionResponse extends DefaultResponse {
    @Expose
    @SerializedName("sections")
    public List<Section> sections =  new ArrayList<>();

    @Override
    public void init() {
        super.init();
    }
}
