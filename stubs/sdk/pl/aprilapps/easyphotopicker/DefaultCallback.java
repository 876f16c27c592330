// Stand-in for EasyImage (DefaultCallback), a library not served here.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback {
    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {}

    public void onCanceled(MediaSource source) {}
}
