/*
 * Chooses how an OkHttp client builder checks server certificates, based on a mode string from
 * remote config, and reports what it applied as a Result. Depending on the mode, invoke leaves the
 * builder untouched, installs a socket factory built from the platform's default X509 trust
 * manager, or installs a CertificatePinner. The pinner pins each non-blank remote or bundled hash
 * to each requested API version's host. Exceptions raised on these paths go to the crash reporter
 * and come back as FatalError instead of being thrown.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.retrofit

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.shared.data.api.ApiVersion
import app.crash.CrashReporter
import app.remoteconfig.RemoteConfigHelper
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import timber.log.Timber
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

class SSLConnectionConfigurator(
    private val context: Context,
    private val crashTracker: CrashReporter = CrashReporter
) {

    /**
     * Lazy, so the bundled string resource is read only when the remote primary hash is blank.
     */
    private val defaultCertificateHash: String by lazy {
        context.getString(R.string.cpk)
    }

    sealed class Result {
        data class Default(val connectionMode: SSLConnectionMode = SSLConnectionMode.DEFAULT) : Result()
        data class TrustAllCertificates(
            val trustManagers: List<TrustManager>,
            val connectionMode: SSLConnectionMode = SSLConnectionMode.TRUST_ALL
        ) : Result()
        data class CertificatePinning(
            val certificatePinner: CertificatePinner,
            val connectionMode: SSLConnectionMode = SSLConnectionMode.CERT_PINNING
        ) : Result()
        data class FatalError(val exception: Exception) : Result()
    }

    /**
     * Changes okHttpBuilder only in the two non-default modes, and only after the trust manager,
     * SSL context or pinner has been built, so a failure in those steps leaves the builder as it
     * was.
     */
    operator fun invoke(okHttpBuilder: OkHttpClient.Builder, apiVersions: Set<ApiVersion>): Result {
        val result = try {
            val connectionMode = getConnectionMode()

            when (connectionMode) {
                SSLConnectionMode.DEFAULT -> {
                    Timber.d("Nothing to setup (default mode)")
                    Result.Default()
                }
                SSLConnectionMode.TRUST_ALL -> {
                    Timber.d("Allowing any SSL certificate")
                    val trustManagers = applyTrustAllCertificatesConfigTo(okHttpBuilder)
                    Result.TrustAllCertificates(
                        trustManagers = trustManagers.toList()
                    )
                }
                SSLConnectionMode.CERT_PINNING -> {
                    Timber.d("Applying certificate pinning")
                    val certPinner = buildCertificatePinner(apiVersions = apiVersions)

                    // This runs only once every pin has been accepted;
                    // CertificatePinner.Builder.add rejects hashes without a "sha256/" or "sha1/"
                    // prefix, and that exception ends in the catch below.
                    okHttpBuilder.certificatePinner(certPinner)

                    Result.CertificatePinning(
                        certificatePinner = certPinner
                    )
                }
            }
        } catch (ex: Exception) {
            // A failing configuration does not propagate out of invoke; callers must inspect the
            // Result for FatalError.
            crashTracker.logException(ex)
            Result.FatalError(ex)
        }

        return result
    }

    // Uses the platform's default server certificate and host name checks.
    private fun applyTrustAllCertificatesConfigTo(okHttpBuilder: OkHttpClient.Builder): Array<TrustManager> {
        val trustAllCerts = buildTrustManagerForAllCertificates()
        val trustAllCertsArray = arrayOf<TrustManager>(trustAllCerts)
        val sslContext = buildSSLContextForAllCertificates(trustManagers = trustAllCertsArray)

        okHttpBuilder.sslSocketFactory(sslContext.socketFactory, trustAllCerts)

        return trustAllCertsArray
    }

    /**
     * Adds one pin per host and hash pair, so two API versions with two distinct hashes give four
     * pins. If both hashes are blank, no pins are added and the returned pinner pins nothing.
     */
    private fun buildCertificatePinner(apiVersions: Set<ApiVersion>): CertificatePinner {
        val pinnerBuilder = CertificatePinner.Builder()
        val certificateHashes = getCertificateHashes()
        // distinct makes an identical primary and secondary hash produce one pin instead of two.
        val notEmptyCertificateHashes = certificateHashes.filter { !it.isNullOrBlank() }.distinct()

        for (apiVersion in apiVersions) {
            for (certificateHash in notEmptyCertificateHashes) {
                pinnerBuilder.add(apiVersion.pinPattern, certificateHash)
                Timber.d("Applying certificate hash {%s} to pattern: {%s} for API version {%s}", certificateHash,
                    apiVersion.pinPattern, apiVersion.name)
            }
        }

        return pinnerBuilder.build()
    }

    /**
     * The primary is never null because it falls back to the bundled value, so the list holds one
     * or two entries, primary first.
     */
    private fun getCertificateHashes(): List<String> {
        val certificateHashes = listOfNotNull(
            getPrimaryCertificateHash(),
            getSecondaryCertificateHash()
        )

        return certificateHashes
    }

    private fun getSecondaryCertificateHash(): String? {
        val secondaryRemoteHash = RemoteConfigHelper.getString("ssl_certificate_hash_2")
        return if (secondaryRemoteHash.isBlank()) {
            null
        } else {
            secondaryRemoteHash
        }
    }

    private fun getPrimaryCertificateHash(): String {
        val primaryRemoteHash = RemoteConfigHelper.getString("ssl_certificate_hash_1")
        return if (primaryRemoteHash.isBlank()) {
            defaultCertificateHash
        } else {
            primaryRemoteHash
        }
    }

    private fun buildSSLContextForAllCertificates(
        trustManagers: Array<TrustManager>
    ): SSLContext {
        val sslContext: SSLContext = SSLContext.getInstance("SSL")
        // Sockets from this context validate servers with the given trust managers only.
        sslContext.init(null, trustManagers, java.security.SecureRandom())

        return sslContext
    }

    private fun buildTrustManagerForAllCertificates(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trusted CAs; first() throws
        // if no X509 manager exists, and invoke turns that into FatalError.
        trustManagerFactory.init(null as KeyStore?)
        return trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    private fun getConnectionMode(): SSLConnectionMode {
        // A missing or unrecognised value falls back to DEFAULT through fromRawValue.
        return SSLConnectionMode.fromRawValue(RemoteConfigHelper.getString("ssl_connection_mode"))
    }

    companion object {
        /**
         * Exact host names with no wildcard, so OkHttp applies these pins to that host only, not
         * to its subdomains.
         */
        internal val ApiVersion.pinPattern: String
            get() {
                return when (this) {
                    ApiVersion.V2 -> "api.alertservice.example"
                    ApiVersion.V3 -> "api-v3.alertservice.example"
                }
            }
    }
}
