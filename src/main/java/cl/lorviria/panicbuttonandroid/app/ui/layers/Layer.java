/*
 * Lists the map layers, each pairing a string resource id for its title with a color resource id;
 * the two getters hand those ids back to callers.
 */
package cl.lorviria.panicbuttonandroid.app.ui.layers;

import cl.lorviria.panicbuttonandroid.app.R;

public enum Layer {
    SECURITY(R.string.layer_setting_security_title, R.color.report_type_color_security),
    NEIGHBORHOOD(R.string.layer_setting_city_title, R.color.green_neighborhood_text),
    ALL(1, 1);

    private int nameId;
    private int layerColor;

    Layer(int nameId, int layerColor) {
        this.nameId = nameId;
        this.layerColor = layerColor;
    }

    public int getLayerColor() {
        return layerColor;
    }

    public int getNameId() {
        return nameId;
    }
}
