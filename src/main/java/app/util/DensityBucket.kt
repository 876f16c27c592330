package app.util

/**
 * Declared from lowest to highest density; getDensityBucket maps raw dpi onto these.
 */
enum class DensityBucket {
    LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI
}

/*
120-159dpi	LDPI
160-239dpi	MDPI
240-319dpi	HDPI
320-479dpi	XHDPI
480-639dpi	XXHDPI
640-Infinity	XXXHDPI
 */
