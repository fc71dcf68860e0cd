/*
 * Checks that TimeoutInterceptor sets each request's read time-out by its path. A last interceptor
 * records the chain's read time-out and answers 200 itself, so no network is used. The client's
 * own read time-out is 5 s, so 5_000 means unchanged.
 */
package app.remove.service

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TimeoutInterceptorTest {
    /** Calls [url] through the interceptor and answers the read time-out the request ended with. */
    private fun readTimeoutFor(url: String): Int {
        // This stays -1 if the answering interceptor never ran.
        var seen = -1
        // This is added after TimeoutInterceptor, so it sees the chain as that interceptor left
        // it.
        val answer = Interceptor { chain ->
            seen = chain.readTimeoutMillis()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }
        val client = OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS)
            .addInterceptor(TimeoutInterceptor()).addInterceptor(answer).build()
        client.newCall(Request.Builder().url(url).build()).execute().close()
        return seen
    }

    @Test
    fun enhanceRequestsGetTwiceTheTimeout() {
        // Enhance paths double the 5 s read time-out to 10_000 ms, and other paths keep 5_000.
        assertEquals(10_000, readTimeoutFor("http://127.0.0.1/api/enhance/v2/pro"))
        assertEquals(5_000, readTimeoutFor("http://127.0.0.1/api/remove-object"))
    }
}
