/*
 * Decides whether OkHttp accepts a server certificate. A chain the platform trust store accepts
 * passes. Otherwise the leaf's SHA-256 fingerprint must equal the one provider returns for the
 * host, or UntrustedCertificateException is thrown, which AppErrors.from turns into
 * CertificateError. apply installs this check and extends hostname checks to pinned certificates.
 */
package unnamed

import java.net.Socket
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedTrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/** A server's certificate as the person is asked about it. */
data class CertInfo(@JvmField val host: String, @JvmField val fingerprint: String)

/** The server's certificate is neither trusted by the system nor pinned for its host. */
class UntrustedCertificateException(val certificate: CertInfo) :
    CertificateException("Untrusted certificate for ${certificate.host}: ${certificate.fingerprint}")

/**
 * Trusts what the system trusts, and besides that a certificate whose SHA-256 fingerprint is the one
 * [provider] returns for the host (the one the person accepted).
 */
object CertPinning {
    @Volatile
    var provider: (String) -> String? = { null }

    private val system: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default CA certificates.
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    fun fingerprint(certificate: X509Certificate): String =
        MessageDigest.getInstance("SHA-256").digest(certificate.encoded).joinToString(":") { "%02X".format(it) }

    fun check(chain: Array<X509Certificate>, authType: String, host: String?) {
        try {
            system.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            // Only the leaf, chain[0], is compared. With no host, as in the two-argument overload,
            // no pin can match and the error carries an empty host.
            val fingerprint = fingerprint(chain[0])
            if (host == null || provider(host) != fingerprint) {
                throw UntrustedCertificateException(CertInfo(host ?: "", fingerprint))
            }
        }
    }

    /** Sets the OkHttp engine's TLS to this check. */
    fun apply(builder: OkHttpClient.Builder) {
        val manager = object : X509ExtendedTrustManager() {
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, socket: Socket?) =
                check(chain, authType, (socket as? SSLSocket)?.handshakeSession?.peerHost)
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, engine: SSLEngine?) =
                check(chain, authType, engine?.peerHost)
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = check(chain, authType, null)
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String, socket: Socket?) = throw CertificateException()
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String, engine: SSLEngine?) = throw CertificateException()
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = throw CertificateException()
            override fun getAcceptedIssuers(): Array<X509Certificate> = system.acceptedIssuers
        }
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(manager), null)
        builder.sslSocketFactory(context.socketFactory, manager)
        // A pinned certificate stands for its host even when the name it carries is another one.
        val verifier = builder.build().hostnameVerifier
        // A session with no certificates, or whose leaf is not an X509Certificate, can pass only
        // through the default verifier.
        builder.hostnameVerifier { host, session ->
            verifier.verify(host, session) ||
                (session.peerCertificates.firstOrNull() as? X509Certificate)?.let { provider(host) == fingerprint(it) } == true
        }
    }
}
