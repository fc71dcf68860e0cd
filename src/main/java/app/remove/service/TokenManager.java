/*
 * Builds the signed, short-lived JWT used as the API access token. createToken takes the current
 * time from the network clock, syncing it when it has no time and falling back to device time. It
 * sets the expiry from a remote-config duration, adds fixed platform and version claims plus
 * purchase claims from preferences, and signs the token with HS256. The result is an AuthToken
 * holding the compact string and its expiry, or null if any step throws.
 */
package app.remove.service;

import android.app.Application;
import android.content.Context;

import auth.AuthToken;

import clock.NetworkClock;

import app.image.ops.RemoteConfigs;

import app.core.AppContextProvider;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;

import app.core2.PrefsHelper;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;

import timber.log.Timber;

import app.editor.util.PassportScreensKt;

public final class TokenManager {
    /**
     * Also read and synced directly by TokenAuthenticator when it picks the time for expiry
     * checks.
     */
    public final NetworkClock timeSource;
    public final Context context;
    public final PayloadProvider refresher;
    public final IntegrityService settings;

    public TokenManager(NetworkClock timeSource, Application context, PayloadProvider refresher,
                        IntegrityService settings) {
        this.timeSource = timeSource;
        this.context = context;
        this.refresher = refresher;
        this.settings = settings;
    }

    /**
     * Writes the purchase claims. Missing preferences become empty strings, and PRODUCT_ID goes to
     * exactly one of product_id or subscription_id, depending on IS_LIFETIME.
     */
    public static void addClaims(JwtBuilder builder) {
        boolean isPremium = PrefsHelper.isPremium();
        IxveLioApplication app = IxveLioApplication.instance;
        // A null preference value counts as not lifetime.
        boolean isLifetime = PassportScreensKt.orFalse(
                PrefsHelper.getBooleanPref(AppContextProvider.getApplication(), "IS_LIFETIME", false));
        String productId = PrefsHelper.getStringPref(AppContextProvider.getApplication(), "PRODUCT_ID");
        String currentProductId;
        if (productId == null) {
            currentProductId = "";
        } else {
            currentProductId = productId;
        }

        String lifetimeProductId = null;
        // Example: with PRODUCT_ID "p1" and a lifetime purchase, product_id is "p1" and
        // subscription_id is ""; without a lifetime purchase it is the reverse.
        if (!isLifetime) {
            currentProductId = null;
        }

        String productClaim;
        if (currentProductId == null) {
            productClaim = "";
        } else {
            productClaim = currentProductId;
        }

        String subscriptionProductId = PrefsHelper.getStringPref(AppContextProvider.getApplication(), "PRODUCT_ID");
        if (subscriptionProductId == null) {
            subscriptionProductId = "";
        }

        if (isLifetime) {
            subscriptionProductId = lifetimeProductId;
        }

        String subscriptionClaim;
        if (subscriptionProductId == null) {
            subscriptionClaim = "";
        } else {
            subscriptionClaim = subscriptionProductId;
        }

        String orderId = PrefsHelper.getStringPref(AppContextProvider.getApplication(), "ORDER_ID");
        String orderClaim;
        if (orderId == null) {
            orderClaim = "";
        } else {
            orderClaim = orderId;
        }

        builder.claim("is_premium", isPremium);
        builder.claim("product_id", productClaim);
        builder.claim("subscription_id", subscriptionClaim);
        builder.claim("order_id", orderClaim);
    }

    public final AuthToken createToken() {
        NetworkClock clock = this.timeSource;
        AuthToken token;
        try {
            if (clock.getCurrentTimeMs() == null) {
                clock.syncer.sync();
            }
            Long timeSourceTimeStamp = clock.getCurrentTimeMs();
            long timeStamp = timeSourceTimeStamp == null ? System.currentTimeMillis() : timeSourceTimeStamp.longValue();
            RemoteConfigs remoteConfigs = RemoteConfigs.INSTANCE;
            Integer configuredMinutes = RemoteConfigs.getFetchConfig().getJwtDurationInMinutes();
            // Example: with no configured value the duration is 5 minutes, so the expiry is the
            // time stamp plus 300,000 ms; a configured 10 gives plus 600,000 ms.
            int jwtDurationInMinutes = configuredMinutes != null ? configuredMinutes : 5;
            long expirationTime = timeStamp + 60000L * (long) jwtDurationInMinutes;
            JwtBuilder builder = Jwts.builder().setSubject("ignore").claim("platform", "android")
                    .claim("version", "6.3.1");
            addClaims(builder);
            String jwtToken = builder.setExpiration(new Date(expirationTime))
                    .signWith(SignatureAlgorithm.HS256, this.context.getString(R.string.api_key)).compact();
            token = new AuthToken(jwtToken, expirationTime);
        } catch (Exception e) {
            Timber.Forest.e(e);
            token = null;
        }

        return token;
    }
}
