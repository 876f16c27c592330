package app.scanner.resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ScannerViewIds {
    public static final int barcodeView = R.id.barcodeView;
    public static final int toolbar = R.id.toolbar;
}
