/*
 * Adds an Accept-Language header to every request, using the default locale's language when it is
 * German, English or Czech.
 */
package at.melvinix.data.network.b2c.interceptor

import java.io.IOException
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AcceptLanguageInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request().newBuilder()
        requestBuilder.addHeader("Accept-Language", getSystemLang())
        return chain.proceed(requestBuilder.build())
    }

    private fun getSystemLang(): String {
        val lang = Locale.getDefault().language

        // The case-insensitive check passes a code such as "cs" through unchanged, while any other
        // language, e.g. "fr", becomes "EN".
        if (lang.equals("DE", ignoreCase = true) ||
                lang.equals("EN", ignoreCase = true) ||
                lang.equals("CS", ignoreCase = true)
        ) {
            return lang
        }
        return "EN"
    }
}
