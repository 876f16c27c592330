/*
 * Builds the S3 TransferUtility the uploader uses: a Cognito caching credentials provider signs an
 * S3 client, which then backs the utility.
 */
package cl.lorviria.shared.infrastructure.providers.media.upload

import android.content.Context
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client

object AwsMediaUploaderDependenciesFactory {

    private const val COGNITO_ID = "us-east-1:00000000-0000-0000-0000-000000000000"
    private val REGION = Regions.US_EAST_1

    private fun buildCredentialsProvider(context: Context): CognitoCredentialsProvider =
        CognitoCachingCredentialsProvider(context, COGNITO_ID, REGION)

    /**
     * Each call creates a new credentials provider, client and utility; none are reused between
     * calls.
     */
    fun createUploadProvider(context: Context): TransferUtility {
        val client = AmazonS3Client(buildCredentialsProvider(context))
        // Uses the same region as the credentials provider.
        client.setRegion(Region.getRegion(REGION))
        return TransferUtility(client, context)
    }
}
