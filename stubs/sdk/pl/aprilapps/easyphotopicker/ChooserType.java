// Stand-in for EasyImage (ChooserType), a library not served here.
package pl.aprilapps.easyphotopicker;

public enum ChooserType { CAMERA_AND_DOCUMENTS, CAMERA_AND_GALLERY }
