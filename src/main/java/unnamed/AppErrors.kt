/*
 * Turns any throwable from network or list code into one AppError, and each AppError into a
 * sentence for the screens. from searches the cause chain only for an untrusted certificate. After
 * that it classifies the outer exception alone, by type, in the order written.
 */
package unnamed

import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import kotlinx.serialization.SerializationException

/** What went wrong, as the screens tell it. */
sealed class AppError

/** No connection to the server. */
data object ConnectionError : AppError()

data object TimeoutError : AppError()

/** The server does not know the list (or refuses it). */
data object AuthError : AppError()

/** The answer was not one of this app's server. */
data object ServerError : AppError()

data class HttpError(val code: Int) : AppError()

/** The server's certificate needs the person's trust. */
data class CertificateError(val certificate: CertInfo) : AppError()

/** The server lacks a feature, e.g. "bundles_unsupported". */
data class FeatureError(val feature: String) : AppError()

/** What the person typed or opened is no link to a list. */
data object InvalidLinkError : AppError()

data class OtherError(val message: String?) : AppError()

object AppErrors {
    fun from(e: Throwable): AppError {
        // The chain is capped at ten throwables, which also ends a cause cycle. A certificate
        // error anywhere within those ten wins over every other case.
        val causes = generateSequence(e) { it.cause }.take(10).toList()
        causes.firstNotNullOfOrNull { it as? UntrustedCertificateException }?.let { return CertificateError(it.certificate) }
        // The timeout types come before IOException because java.net.SocketTimeoutException is an
        // IOException and would otherwise become ConnectionError.
        return when (e) {
            is ResponseException -> when (val code = e.response.status.value) {
                // Statuses 401 and 403 become AuthError, and any other status, for example 500,
                // becomes HttpError(500).
                401, 403 -> AuthError
                else -> HttpError(code)
            }
            is ItemUpdateException -> if (e.failure == ItemUpdateFailure.CHANGED) HttpError(404) else ServerError
            is UnsupportedFeatureException -> FeatureError(e.feature)
            is HttpRequestTimeoutException, is SocketTimeoutException, is ConnectTimeoutException,
            is java.net.SocketTimeoutException -> TimeoutError
            is SerializationException, is ContentConvertException -> ServerError
            is IOException -> ConnectionError
            else -> OtherError(e.message)
        }
    }
}

/** A short message for [error], as the screens show it. */
fun describeError(error: AppError): String = when (error) {
    // The when is exhaustive over the sealed class, so a new AppError subtype does not compile
    // until it has a message here.
    ConnectionError -> "No connection to the server."
    TimeoutError -> "The server did not answer in time."
    AuthError -> "The server does not know this list."
    ServerError -> "This is not a Wocheneinkauf server."
    is HttpError -> "The server answered with error ${error.code}."
    is CertificateError -> "The server's certificate is not trusted."
    is FeatureError -> "The server cannot do this (${error.feature})."
    InvalidLinkError -> "This is not a link to a list."
    is OtherError -> error.message ?: "Something went wrong."
}
