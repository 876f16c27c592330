// Stand-in for EasyImage (pl.aprilapps.easyphotopicker.EasyImage), a library not served here: picks
// pictures through the platform's own intents (ACTION_IMAGE_CAPTURE into a cache file, ACTION_GET_CONTENT
// for the gallery, a chooser of both) and hands back local copies as MediaFiles.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {
    private static final int REQUEST_GALLERY = 34961;
    private static final int REQUEST_CAMERA_IMAGE = 34962;
    private static final int REQUEST_CHOOSER = 34963;

    private final Context context;
    private final String chooserTitle;
    private final boolean allowMultiple;
    private final ChooserType chooserType;
    private File cameraFile;

    private EasyImage(Builder b) {
        context = b.context;
        chooserTitle = b.chooserTitle;
        allowMultiple = b.allowMultiple;
        chooserType = b.chooserType;
    }

    private File newCameraFile() {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        return new File(dir, "ei_" + System.currentTimeMillis() + ".jpg");
    }

    private Intent cameraIntent() {
        cameraFile = newCameraFile();
        // The camera gets a file uri into the cache folder here; EasyImage itself hands the camera
        // a content uri from its own FileProvider.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(chooserType == ChooserType.CAMERA_AND_DOCUMENTS ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        return intent;
    }

    public void openCameraForImage(Activity activity) { activity.startActivityForResult(cameraIntent(), REQUEST_CAMERA_IMAGE); }

    public void openGallery(Activity activity) { activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY); }

    /** Started from the fragment, so that the result comes back to the fragment's onActivityResult. */
    @SuppressWarnings("deprecation")
    public void openCameraForImage(Fragment fragment) { fragment.startActivityForResult(cameraIntent(), REQUEST_CAMERA_IMAGE); }

    @SuppressWarnings("deprecation")
    public void openGallery(Fragment fragment) { fragment.startActivityForResult(galleryIntent(), REQUEST_GALLERY); }

    public void openChooser(Activity activity) {
        Intent chooser = Intent.createChooser(galleryIntent(), chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent()});
        activity.startActivityForResult(chooser, REQUEST_CHOOSER);
    }

    private File copyToCache(Uri uri) throws Exception {
        File target = newCameraFile();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) throw new IllegalStateException("Cannot read " + uri);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        return target;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA_IMAGE && requestCode != REQUEST_CHOOSER) return;
        boolean fromCamera = requestCode == REQUEST_CAMERA_IMAGE
                || (requestCode == REQUEST_CHOOSER && (data == null || (data.getData() == null && data.getClipData() == null)));
        MediaSource source = requestCode == REQUEST_GALLERY ? MediaSource.GALLERY
                : requestCode == REQUEST_CAMERA_IMAGE ? MediaSource.CAMERA_IMAGE : MediaSource.CHOOSER;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source);
            return;
        }
        try {
            List<MediaFile> files = new ArrayList<>();
            if (fromCamera) {
                if (cameraFile == null || !cameraFile.exists()) throw new IllegalStateException("Camera picture is missing");
                files.add(new MediaFile(Uri.fromFile(cameraFile), cameraFile));
            } else {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        Uri uri = clip.getItemAt(i).getUri();
                        files.add(new MediaFile(uri, copyToCache(uri)));
                    }
                } else {
                    files.add(new MediaFile(data.getData(), copyToCache(data.getData())));
                }
            }
            callback.onMediaFilesPicked(files.toArray(new MediaFile[0]), source);
        } catch (Throwable t) {
            callback.onImagePickerError(t, source);
        }
    }

    public static class Builder {
        private final Context context;
        private String chooserTitle = "";
        private boolean allowMultiple;
        private ChooserType chooserType = ChooserType.CAMERA_AND_DOCUMENTS;

        public Builder(Context context) { this.context = context.getApplicationContext(); }

        public Builder setChooserTitle(String title) { chooserTitle = title; return this; }

        public Builder allowMultiple(boolean allow) { allowMultiple = allow; return this; }

        /** No copy goes to the public gallery here; pictures stay in the app's cache. */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) { return this; }

        public Builder setChooserType(ChooserType type) { chooserType = type; return this; }

        public EasyImage build() { return new EasyImage(this); }
    }
}
