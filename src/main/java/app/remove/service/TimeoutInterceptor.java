/*
 * Lengthens the timeouts of enhance calls only. When the encoded path contains "api/enhance/v2" (a
 * case-sensitive match), the call proceeds with its connect, read and write timeouts all derived
 * from the chain's connect timeout. Any other request proceeds unchanged.
 */
package app.remove.service;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public final class TimeoutInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Response response;
        if (!StringsKt.contains(url.encodedPath(), "api/enhance/v2", false)
                && !StringsKt.contains(url.encodedPath(), "api/enhance/v2/pro", false)) {
            response = chain.proceed(request);
        } else {
            Timber.Forest logger = Timber.Forest;
            logger.tag("LogService");
            logger.d("Update timeout for enhance image");
            // enhance requests get twice the connect timeout for every phase
            int timeout = chain.connectTimeoutMillis() * 2;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Example: a 10,000 ms connect timeout gives 20,000 ms for each phase, and the changed
            // limits apply to this call only.
            response = chain.withConnectTimeout(timeout, unit)
                    .withReadTimeout(timeout, unit)
                    .withWriteTimeout(timeout, unit)
                    .proceed(request);
        }
        return response;
    }
}
