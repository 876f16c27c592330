/*
 * Receives the upload path once a file upload completes or fails.
 */
package app.core;

public interface UploadCallback {
    void uploadCompleted(String path);

    void uploadFailed(String path);
}
