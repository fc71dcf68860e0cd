/*
 * Receives the install referrer connection result and passes on either the referrer string or a
 * failure. Both modes read the client from the application's referrerClient field, so that field
 * must be assigned before the callback fires. Both modes end the connection after handling each
 * outcome. StartReferrerCoroutine creates this callback with mode 1.
 */
package app.startup;

import android.os.RemoteException;

import kotlin.jvm.internal.Intrinsics;

import com.android.installreferrer.api.InstallReferrerStateListener;

import com.android.installreferrer.api.InstallReferrerClient;

import app.core2.PrefsHelper;

import ixvelio.app.remove.IxveLioApplication;

// Mode 0 hands the referrer to the application, any other mode stores it.
public final class InstallReferrerCallback implements InstallReferrerStateListener {
    /**
     * Owns the referrerClient field. The callback reads the client from it each time and keeps no
     * reference of its own.
     */
    public final IxveLioApplication application;
    /**
     * Set once at construction. Only 0 selects the application path; every other value selects the
     * stored-preference path.
     */
    public final int mode;

    public InstallReferrerCallback(IxveLioApplication ixveLioApplication, int mode) {
        this.mode = mode;
        this.application = ixveLioApplication;
    }

    /**
     * Codes 0, 1 and 2 are the library's OK, service-unavailable and feature-not-supported
     * responses. Any other code skips every handler and only reaches the final client.endConnection() call.
     */
    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        switch (this.mode) {
            case 0: {
                IxveLioApplication ixveLioApplication = this.application;
                if (responseCode == 0) {
                    try {
                        InstallReferrerClient client = ixveLioApplication.referrerClient;
                        // A null field means it was never assigned. This raises Kotlin's
                        // uninitialized-property exception rather than a bare
                        // NullPointerException.
                        if (client == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
                            throw null;
                        }
                        String string = client.getInstallReferrer().getInstallReferrer();
                        // If the library returns null, this check throws. The catch below handles
                        // that, so a null referrer in mode 0 goes to the error handler.
                        Intrinsics.checkNotNullExpressionValue(string, "getInstallReferrer(...)");
                        ixveLioApplication.handleInstallReferrer(string);
                    } catch (Exception e) {
                        // Catches any exception, including a RemoteException from
                        // getInstallReferrer and the null check above.
                        IxveLioApplication.handleInstallReferrerError(ixveLioApplication);
                    }
                } else if (responseCode == 1) {
                    IxveLioApplication.handleInstallReferrerError(ixveLioApplication);
                } else if (responseCode == 2) {
                    IxveLioApplication.handleInstallReferrerError(ixveLioApplication);
                }
                // Runs after every response code, including unknown ones, so each result ends the
                // connection.
                InstallReferrerClient client = ixveLioApplication.referrerClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
                    throw null;
                }
                client.endConnection();
                return;
            }
            default: {
                IxveLioApplication ixveLioApplication = this.application;
                if (responseCode == 0) {
                    // Starts empty, so a null referrer is stored as "" instead of failing as it
                    // does in mode 0.
                    String str = "";
                    try {
                        // Lets the checked RemoteException be caught below
                        if (false) {
                            throw (RemoteException) null;
                        }
                        InstallReferrerClient client = ixveLioApplication.referrerClient;
                        if (client == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
                            throw null;
                        }
                        String referrer = client.getInstallReferrer().getInstallReferrer();
                        if (referrer != null) {
                            str = referrer;
                        }
                        PrefsHelper.setReferrer(str);
                    } catch (RemoteException e) {
                        PrefsHelper.setReferrer("");
                    }
                } else if (responseCode == 1) {
                    // Failure codes store an empty string, the same value as a null referrer.
                    PrefsHelper.setReferrer("");
                } else if (responseCode == 2) {
                    PrefsHelper.setReferrer("");
                }
                InstallReferrerClient client = ixveLioApplication.referrerClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
                    throw null;
                }
                client.endConnection();
                return;
            }
        }
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        // A lost service connection counts as a failure. Mode 0 reports an error, and other modes
        // store an empty referrer.
        switch (this.mode) {
            case 0: {
                IxveLioApplication.handleInstallReferrerError(this.application);
                InstallReferrerClient client = this.application.referrerClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
                    throw null;
                }
                client.endConnection();
                return;
            }
            default: {
                // Clears the stored referrer to "", as the failure response codes do.
                PrefsHelper.setReferrer("");
                InstallReferrerClient client = this.application.referrerClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("referrerClient");
                    throw null;
                }
                client.endConnection();
                return;
            }
        }
    }
}
