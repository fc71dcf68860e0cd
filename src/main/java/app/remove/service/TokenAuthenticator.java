/*
 * Answers OkHttp authentication challenges by deciding whether and how to resend a failed request
 * with fresh access and integrity tokens. Under a lock on this instance, it first compares the
 * bearer values the failed request carried with the tokens now stored in preferences. If another
 * call has already replaced either token, it resends with the stored ones. Otherwise it allows a
 * single retry per request chain: it reads server time from the TokenManager's clock, renews
 * whichever token's stored expiry has passed, saves the new value and expiry, and swaps only those
 * headers.
 */
package app.remove.service;

import auth.AuthToken;

import clock.NetworkClock;

import app.core.AppContextProvider;

import java.io.IOException;
import java.io.InterruptedIOException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import app.core2.PrefsHelper;

import ixvelio.app.remove.IxveLioApplication;

public final class TokenAuthenticator implements Authenticator {
    /**
     * Supplies the network clock read below and createToken for the access token, and is handed to
     * TokenFetchCoroutine for the integrity token.
     */
    public final TokenManager tokenManager;

    public TokenAuthenticator(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    @Override
    public final Request authenticate(Route route, Response response) throws IOException {
        Request result;
        // The lock makes concurrent challenges run one at a time, so a later caller finds the
        // tokens the earlier one stored and takes the resend path instead of refreshing again.
        synchronized (this) {
            String value = response.request().headers().get("Authorization");
            String headerToken = null;
            String currentToken;
            if (value != null) {
                // Strips a leading "Bearer" and surrounding spaces, so "Bearer abc" becomes "abc";
                // a missing header becomes "" below, which any non-empty stored token differs
                // from.
                currentToken = StringsKt.removePrefix(value, "Bearer");
                value = StringsKt.trim((CharSequence) currentToken).toString();
            } else {
                value = null;
            }

            String oldToken;
            if (value == null) {
                oldToken = "";
            } else {
                oldToken = value;
            }

            value = response.request().headers().get("X-INTEGRITY-TOKEN");
            if (value != null) {
                currentToken = StringsKt.removePrefix(value, "Bearer");
                headerToken = StringsKt.trim((CharSequence) currentToken).toString();
            }

            String integrityToken;
            if (headerToken == null) {
                integrityToken = "";
            } else {
                integrityToken = headerToken;
            }

            IxveLioApplication app = IxveLioApplication.instance;
            value = PrefsHelper.getStringPref(AppContextProvider.getApplication(), "ACCESS_TOKEN");
            String newToken;
            if (value == null) {
                newToken = "";
            } else {
                newToken = value;
            }

            value = PrefsHelper.getStringPref(AppContextProvider.getApplication(), "INTEGRITY_ACCESS_TOKEN");
            String newIntegrityToken;
            if (value == null) {
                newIntegrityToken = "";
            } else {
                newIntegrityToken = value;
            }

            Request.Builder builder;
            // another request already refreshed the tokens: retry with the stored ones
            if (!Intrinsics.areEqual(newToken, oldToken) || !Intrinsics.areEqual(newIntegrityToken, integrityToken)) {
                // Both headers are rewritten from storage even when only one differs; for example,
                // a request sent with "abc" while storage now holds "xyz" is resent with "Bearer
                // xyz".
                builder = response.request().newBuilder();
                builder.removeHeader("Authorization");
                builder.addHeader("Authorization", "Bearer " + newToken);
                builder.removeHeader("X-INTEGRITY-TOKEN");
                builder.addHeader("X-INTEGRITY-TOKEN", "Bearer " + newIntegrityToken);
                result = builder.build();
                return result;
            }

            Response prior = response.priorResponse();

            int responseCount;
            // Counts this response plus every earlier one in the chain. The first challenge gives
            // 1, while a resend that fails again gives 2 and so returns null, which makes OkHttp
            // stop and hand the failing response to the caller.
            for (responseCount = 1; prior != null; prior = prior.priorResponse()) {
                ++responseCount;
            }

            // give up after the first retry
            if (responseCount > 1) {
                result = null;
                return result;
            }

            // The clock is synced before reading; if it still has no time, it is synced once more,
            // and device time is used as a last resort.
            this.tokenManager.timeSource.syncer.sync();
            NetworkClock clock = this.tokenManager.timeSource;
            Long currentServerTime = clock.getCurrentTimeMs();
            long now;
            if (currentServerTime == null) {
                this.tokenManager.timeSource.syncer.sync();
                Long retriedServerTime = clock.getCurrentTimeMs();
                if (retriedServerTime != null) {
                    now = retriedServerTime;
                } else {
                    now = System.currentTimeMillis();
                }
            } else {
                now = currentServerTime;
            }

            app = IxveLioApplication.instance;
            AuthToken newIntegrity;
            // Renewal happens once now reaches the stored expiry, so a token expiring at exactly
            // now is already renewed.
            if (now >= PrefsHelper.getLongPref(AppContextProvider.getApplication(), "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT")) {
                TokenFetchCoroutine suspendFunction = new TokenFetchCoroutine(this.tokenManager, null);
                try {
                    // The coroutine runs blocking on the calling OkHttp thread; an interrupt is
                    // rethrown as InterruptedIOException so it fails the call as an I/O error.
                    newIntegrity = (AuthToken) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, suspendFunction);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException(e.getMessage());
                }
                if (newIntegrity != null) {
                    String integrityValue = newIntegrity.value;
                    PrefsHelper.putStringPref(AppContextProvider.getApplication(), "INTEGRITY_ACCESS_TOKEN", integrityValue);
                    PrefsHelper.putLongPref(newIntegrity.expiredAt, AppContextProvider.getApplication(),
                            "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT");
                } else {
                    newIntegrity = null;
                }
            } else {
                newIntegrity = null;
            }

            AuthToken newAccess = null;
            if (now >= PrefsHelper.getLongPref(AppContextProvider.getApplication(), "ACCESS_TOKEN_EXPIRED_AT")) {
                // createToken returns null when signing or any other step fails; then the stored
                // access token and the Authorization header stay as they were.
                AuthToken createdToken = this.tokenManager.createToken();
                if (createdToken != null) {
                    String accessValue = createdToken.value;
                    PrefsHelper.putStringPref(AppContextProvider.getApplication(), "ACCESS_TOKEN", accessValue);
                    PrefsHelper.putLongPref(createdToken.expiredAt, AppContextProvider.getApplication(),
                            "ACCESS_TOKEN_EXPIRED_AT");
                    newAccess = createdToken;
                }
            }

            if (newIntegrity == null && newAccess == null) {
                // Neither token was renewed, so the same request is resent once; if it is
                // challenged again, the prior-response count above ends the retries.
                result = response.request().newBuilder().build();
            } else {
                builder = response.request().newBuilder();
                if (newAccess != null) {
                    builder.removeHeader("Authorization");
                    builder.addHeader("Authorization", "Bearer " + newAccess.value);
                }

                if (newIntegrity != null) {
                    builder.removeHeader("X-INTEGRITY-TOKEN");
                    builder.addHeader("X-INTEGRITY-TOKEN", "Bearer " + newIntegrity.value);
                }

                result = builder.build();
            }
        }

        return result;
    }
}
