/*
 * Adds credentials to outgoing requests before they are sent. For requests aimed at the configured
 * base endpoint that lack an Authorization or X-INTEGRITY-TOKEN header, it attaches the stored
 * token, or a newly made one when the stored expiry is less than a minute away. Any new token and
 * its expiry are saved to preferences, where TokenAuthenticator later compares them. Every
 * request, API or not, also gets an X-PURCHASE-TOKEN header.
 */
package app.remove.service;

import android.app.Application;
import android.content.Context;

import auth.AuthToken;

import app.core.AppContextProvider;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Calendar;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.core2.PrefsHelper;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;

public final class TokenInterceptor implements Interceptor {
    public final TokenManager tokenManager;
    /**
     * Used only to resolve the base endpoint string resource.
     */
    public final Context context;

    public TokenInterceptor(TokenManager tokenManager, Application context) {
        this.tokenManager = tokenManager;
        this.context = context;
    }

    public final boolean isApiRequest(Request request) {
        String currentUrl = request.url().url().toString();
        String apiUrl = this.context.getString(R.string.base_endpoint);
        // A plain case-sensitive substring test on the full URL, so any URL that contains the
        // endpoint text anywhere matches.
        return StringsKt.contains(currentUrl, apiUrl, false);
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Headers headers = request.headers();
        String header = headers.get("Authorization");
        AuthToken accessToken;
        // The builder copies the original headers, so a header the caller already set is kept; a
        // value is added only when the header is absent or empty.
        if ((header == null || header.length() == 0) && this.isApiRequest(request)) {
            IxveLioApplication app = IxveLioApplication.instance;
            long expiredAt = PrefsHelper.getLongPref(AppContextProvider.getApplication(), "ACCESS_TOKEN_EXPIRED_AT");
            Calendar calendar = Calendar.getInstance();
            // refresh when the token expires within a minute
            if (expiredAt - calendar.getTimeInMillis() < 60000L) {
                // Example: a stored expiry of 100,000 ms with the clock at 50,000 ms leaves 50,000
                // ms, under the 60,000 ms margin, so a new token is made. An expiry already passed
                // gives a negative gap and also renews. If createToken returns null, the request
                // goes out with no Authorization header.
                accessToken = this.tokenManager.createToken();
                if (accessToken != null) {

                String newToken = accessToken.value;
                builder.addHeader("Authorization", "Bearer " + newToken);
                PrefsHelper.putStringPref(AppContextProvider.getApplication(), "ACCESS_TOKEN", newToken);
                IxveLioApplication application = AppContextProvider.getApplication();
                PrefsHelper.putLongPref(accessToken.expiredAt, application, "ACCESS_TOKEN_EXPIRED_AT");
                }
            } else {
                String currentToken = PrefsHelper.getStringPref(AppContextProvider.getApplication(), "ACCESS_TOKEN");
                // A missing stored token yields the bare value "Bearer " here.
                builder.addHeader("Authorization", "Bearer " + (currentToken == null ? "" : currentToken));
            }
        }

        // Reads the original request's headers, not those just added to the builder.
        header = headers.get("X-INTEGRITY-TOKEN");
        AuthToken integrity;
        if ((header == null || header.length() == 0) && this.isApiRequest(request)) {
            IxveLioApplication app = IxveLioApplication.instance;
            long integrityExpiredAt = PrefsHelper.getLongPref(AppContextProvider.getApplication(),
                    "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT");
            Calendar calendar = Calendar.getInstance();
            if (integrityExpiredAt - calendar.getTimeInMillis() < 60000L) {
                TokenManager manager = this.tokenManager;
                TokenFetchCoroutine suspendFunction = new TokenFetchCoroutine(manager, null);
                try {
                    // Blocks this network thread until the coroutine finishes; an interrupt
                    // surfaces as InterruptedIOException, and a null token leaves the header out.
                    integrity = (AuthToken) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, suspendFunction);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException(e.getMessage());
                }
                if (integrity != null) {
                    String integrityToken = integrity.value;
                    builder.addHeader("X-INTEGRITY-TOKEN", "Bearer " + integrityToken);
                    PrefsHelper.putStringPref(AppContextProvider.getApplication(), "INTEGRITY_ACCESS_TOKEN", integrityToken);
                    IxveLioApplication application = AppContextProvider.getApplication();
                    PrefsHelper.putLongPref(integrity.expiredAt, application, "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT");
                }
            } else {
                String currentToken = PrefsHelper.getStringPref(AppContextProvider.getApplication(), "INTEGRITY_ACCESS_TOKEN");
                builder.addHeader("X-INTEGRITY-TOKEN", "Bearer " + (currentToken == null ? "" : currentToken));
            }
        }

        IxveLioApplication app = IxveLioApplication.instance;
        String purchaseToken = PrefsHelper.getStringPref(AppContextProvider.getApplication(), "PURCHASE_TOKEN");
        // addHeader appends, so a purchase header already on the request is kept beside this one;
        // with nothing stored, the value is empty.
        builder.addHeader("X-PURCHASE-TOKEN", purchaseToken == null ? "" : purchaseToken);
        return chain.proceed(builder.build());
    }
}
