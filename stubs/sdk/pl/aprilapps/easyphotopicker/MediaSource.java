// Stand-in for EasyImage (pl.aprilapps.easyphotopicker.MediaSource), a library not served here.
package pl.aprilapps.easyphotopicker;

public enum MediaSource { GALLERY, DOCUMENTS, CAMERA_IMAGE, CAMERA_VIDEO, CHOOSER }
