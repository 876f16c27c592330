package app.scanner.resources;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Utility class for keeping track of resIds
 */
public final class ScannerLayoutIds {
    public static final int scannerScreen = R.layout.scanner_screen;
}
