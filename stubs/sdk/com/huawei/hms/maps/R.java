// Stand-in for HMS Map Kit's resource class (R): only the id that the app's code reads from it. In an
// Android build a library's R ids are the app's merged ids, so it gives the app's own value.
package com.huawei.hms.maps;

public final class R {
    public static final class id {
        public static final int divider = cl.lorviria.panicbuttonandroid.app.R.id.divider;
    }
}
