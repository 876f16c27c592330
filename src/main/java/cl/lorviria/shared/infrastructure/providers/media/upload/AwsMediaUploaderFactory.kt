/*
 * Creates an uploader with its default dependencies factory, a new one on each call.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

object AwsMediaUploaderFactory {

    fun create(): AwsMediaUploader = AwsMediaUploader()
}
