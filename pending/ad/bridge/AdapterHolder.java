/*
 * Bundles many small roles into one type, picking the role from kind and the object held in
 * target. The roles are a synchronized JSONArray list, a keyed map of Facebook app-events
 * sessions, ad-event listeners that forward to mediation callbacks, Glide loader, opener and
 * encoder factories, and handling of a controller's launch response. Most methods cast target
 * without checking, so each kind must be paired with a target of the matching type, or a
 * ClassCastException follows. The constructors set both fields, and some of them create the target
 * themselves.
 */
package ad.bridge;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ResultReceiver;
import android.webkit.WebResourceRequest;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.e4_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.internal.play_billing.zzb;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec.EncodeOptions;
import codec.FileEncoder;
import codec.ImageTypeReader;
import digest.DigestHolder;
import digest.FactoryPool;
import engine.JobOwner;
import engine.PooledJob;
import errors.AdErrors;
import guard.CrashGuard;
import holder.FactoryArgs;
import json.JsonUtil;
import lifecycle.FragmentCallbacks;
import lifecycle.HostFragment;
import loading.AssetLoader;
import loading.AssetOpener;
import loading.BytesConverter;
import loading.BytesLoader;
import loading.Loader;
import loading.LoaderFactory;
import loading.LocalUriLoader;
import loading.MultiLoaderFactory;
import loading.UriOpener;
import logging.Logger;
import markup.Element;
import mediation.InterstitialAdAdapter;
import mediation.RewardedAdAdapter;
import messages.ErrorLog;
import nativead.NativeAdAdapter;
import pools.ObjectPool;
import recycle.BufferPool;
import rewards.RewardItemWrapper;
import runtime.RuntimeUtil;
import app.core.AppContextProvider;
import streams.StreamLoader;
import support.AttributionLookup;
import support.InstanceFactory;
import text.MessageUtil;

public final class AdapterHolder implements ResponseListener, ActivityResultCallback, InstanceFactory, LoaderFactory, AssetOpener, BytesConverter, FileEncoder, UriOpener, FragmentCallbacks, MediaViewListener, PAGInterstitialAdInteractionListener, PAGRewardedAdInteractionListener {
    /**
     * Meaning depends on kind: a JSONArray for kind 1, a JsonObject payload for kind 6, a HashMap
     * of sessions for kind 24, and for other kinds the module, adapter, stream or resource the
     * behaviour acts on.
     */
    public Object target;
    // Selects which of the behaviours below this instance performs.
    public int kind;

    /**
     * Kind 2 replies to the module's message, kind 4 counts down pending work, and every other
     * kind reports the ad sessions a loader should restore.
     */
    public final void restoreSessions() {
        switch (this.kind) {
            case 2:
                // Only modules that are not loaders get the success reply holding their module id,
                // and nothing is sent when the module has no message.
                if (!(((ModuleRequest) this.target) instanceof ModuleLoader)) {
                    JsonObject resultJson = new JsonObject();
                    ModuleView moduleView = (ModuleRequest) this.target;
                    JsonUtil.putBoolean(resultJson, "success", true);
                    JsonUtil.putInt(moduleView.getModuleId(), resultJson, "id");
                    BridgeMessage message = ((ModuleRequest) this.target).getMessage();
                    if (message != null) {
                        message.reply(resultJson).send();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                Controller controller = (Controller) this.target;
                // The countdown fires once on reaching zero: a count of 1 becomes 0 and calls
                // onPendingComplete, while a count of 3 becomes 2 and returns.
                int i = controller.pendingCount - 1;
                controller.pendingCount = i;
                if (i == 0) {
                    controller.onPendingComplete();
                    return;
                }
                return;
            default:
                // An initialized loader has nothing to restore.
                if (((ModuleLoader) this.target).getModuleInitialized()) {
                    return;
                }
                // The int constructor falls to its default branch here, so this is a kind 1
                // JSONArray list that collects one object per session.
                AdapterHolder adapterHolder = new AdapterHolder(1);
                e4_2 registry = com.bumptech.glide.f_2.N().getSessionRegistry();
                registry.getClass();
                ArrayList arrayList = new ArrayList();
                Iterator it = ((ConcurrentHashMap) registry.c).values().iterator();
                while (it.hasNext()) {
                    SessionEntry sessionEntry = (SessionEntry) it.next();
                    int state = sessionEntry.state;
                    // Sessions in states 4, 5 and 6 are left out, and every other state is
                    // reported.
                    if (!(state == 4 || state == 5 || state == 6)) {
                        arrayList.add(sessionEntry);
                    }
                }
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    SessionEntry sessionEntry2 = (SessionEntry) it2.next();
                    JsonObject entryJson = new JsonObject();
                    JsonUtil.putString(entryJson, "ad_session_id", sessionEntry2.adSessionId);
                    String str = sessionEntry2.adId;
                    // A null ad id is written as an empty string, so every entry carries the ad_id
                    // key; the other three fields are written as they are.
                    if (str == null) {
                        str = "";
                    }
                    JsonUtil.putString(entryJson, "ad_id", str);
                    JsonUtil.putString(entryJson, "zone_id", sessionEntry2.zoneId);
                    JsonUtil.putString(entryJson, "ad_request_id", sessionEntry2.adRequestId);
                    adapterHolder.addJson(entryJson);
                }
                JsonUtil.putArray(((ModuleLoader) this.target).getInfo(), "ads_to_restore", adapterHolder);
                return;
        }
    }

    /**
     * optString returns an empty string for an index that is out of range or holds nothing, so
     * callers never receive null. Every list accessor locks on the array itself, so reads and
     * writes from different threads are serialized.
     */
    public final String getString(int i) {
        synchronized ((JSONArray) this.target) {
            return ((JSONArray) this.target).optString(i);
        }
    }

    public final void addInt(int i) {
        synchronized ((JSONArray) this.target) {
            ((JSONArray) this.target).put(i);
        }
    }

    /**
     * Checks every element with String.equals. getString takes the same monitor again, which works
     * because Java monitors are reentrant.
     */
    public final boolean containsString(String str) {
        boolean z;
        synchronized ((JSONArray) this.target) {
            z = false;
            for (int i = 0; i < ((JSONArray) this.target).length(); i++) {
                if (getString(i).equals(str)) {
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * Merges persisted events, grouped by token and app pair, into this holder's per-key sessions.
     * It does nothing when CrashGuard reports the source as crashing or reading its map throws.
     * Events for a key whose session cannot be created are dropped.
     */
    public final synchronized void addPersistedEvents(com.facebook.appevents.u_2 persistedEvents) {
        boolean crashing = CrashGuard.isCrashing(persistedEvents);
        Set entrySet = null;
        if (!crashing) {
            try {
                entrySet = persistedEvents.a.entrySet();
            } catch (Throwable th) {
                CrashGuard.handleThrowable(persistedEvents, th);
            }
        }
        if (entrySet == null) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
            com.facebook.appevents.v_2 sessionState = getOrCreateSession((AccessTokenAppIdPair) entry.getKey());
            if (sessionState != null) {
                Iterator it = ((List) entry.getValue()).iterator();
                while (it.hasNext()) {
                    sessionState.a((com.facebook.appevents.f_2) it.next());
                }
            }
        }
    }

    /**
     * Stores the wrapped JSONObject itself, not the wrapper.
     */
    public final void addJson(JsonObject jsonObject) {
        synchronized ((JSONArray) this.target) {
            ((JSONArray) this.target).put(jsonObject.json);
        }
    }

    public final void addString(String str) {
        synchronized ((JSONArray) this.target) {
            ((JSONArray) this.target).put(str);
        }
    }

    /**
     * Returns true, so the WebView does not load the URL itself, only when the module is
     * initialized and the request is for the main frame; in every other case it returns false. It
     * opens the module's redirect URL when one is set, and otherwise the request's own URL. For
     * example, with no redirect and a request for page x, it opens x and reports x.
     */
    public final boolean shouldOverrideUrl(WebResourceRequest webResourceRequest) {
        Uri parse;
        if (((ModuleView) this.target).getModuleInitialized() && webResourceRequest != null && webResourceRequest.isForMainFrame()) {
            String redirectUrl = ModuleView.getRedirectUrl((ModuleView) this.target);
            int containerId = 0;
            if (redirectUrl == null) {
                parse = null;
            } else {
                parse = Uri.parse(redirectUrl);
            }
            if (parse == null) {
                parse = webResourceRequest.getUrl();
            }
            if (parse != null) {
                IntentLauncher.launch(new Intent("android.intent.action.VIEW", parse), false);
                JsonObject redirectJson = new JsonObject();
                ModuleWebView moduleWebView = (ModuleView) this.target;
                JsonUtil.putString(redirectJson, "url", parse.toString());
                JsonUtil.putString(redirectJson, "ad_session_id", moduleWebView.getAdSessionId());
                AdContainer parentContainer = ((ModuleView) this.target).getParentContainer();
                // With no parent container the message goes out with container id 0.
                if (parentContainer != null) {
                    containerId = parentContainer.containerId;
                }
                new BridgeMessage(containerId, redirectJson, "WebView.redirect_detected").send();
                AppContextProvider contextProvider = com.bumptech.glide.f_2.N().getContextProvider();
                ModuleWebView webView = (ModuleView) this.target;
                contextProvider.handleRedirect(webView.getAdSessionId());
                AppContextProvider.notifyRedirect(webView.getAdSessionId());
            } else {
                // With no URL at all, only an error is logged, and the method still returns true.
                ErrorLog errorLog = new ErrorLog(28);
                errorLog.append(RuntimeUtil.concat(((ModuleView) this.target).getAdIdentifier(),
                        "shouldOverrideUrlLoading called with null request url, with ad id: "));
                Logger.print(((StringBuilder) errorLog.buffer).toString(), 0, 0, true);
            }
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        // Kind 23 renders an element as its tag and id, so tag div with id a gives <div id="a">.
        // It gives an empty string when no element is set, as after the int constructor with 23.
        switch (this.kind) {
            case 1:
                synchronized ((JSONArray) this.target) {
                    return ((JSONArray) this.target).toString();
                }
            case 6:
                return ((JsonObject) this.target).toString();
            case 22:
                return super.toString() + "{fragment=" + ((HostFragment) this.target) + "}";
            case 23:
                Element element = (Element) this.target;
                if (element != null) {
                    return String.format("<%s id=\"%s\">", new Object[]{element.getTagName(), ((Element) this.target).id});
                }
                return "";
            default:
                return super.toString();
        }
    }

    @Override
    public final Object create() {
        switch (kind) {
            case 12:
                FactoryArgs factoryArgs = (FactoryArgs) this.target;
                return new PooledJob((JobOwner) factoryArgs.first, (ObjectPool) factoryArgs.second);
            default:
                try {
                    return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public final Object decodeBytes(byte[] bArr) {
        return new ByteArrayInputStream(bArr);
    }

    @Override
    public final void onActivityResult(Object obj) {
        ProxyBillingActivity proxyBillingActivity = (ProxyBillingActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        proxyBillingActivity.getClass();
        Intent intent = activityResult.b;
        int zzc = zzb.zzc(intent, "ProxyBillingActivity");
        ResultReceiver receiver = proxyBillingActivity.d;
        if (receiver != null) {
            receiver.send(zzc, intent == null ? null : intent.getExtras());
        }
        int i = activityResult.a;
        if (!(i == -1 && zzc == 0)) {
            zzb.zzk("ProxyBillingActivity", "Alternative billing only dialog finished with resultCode " + i + " and billing's responseCode: " + zzc);
        }
        proxyBillingActivity.finish();
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            case 28:
                MediationAdCallback mediationAdCallback = ((InterstitialAdAdapter) this.target).adCallback;
                if (mediationAdCallback != null) {
                    mediationAdCallback.reportAdClicked();
                    return;
                }
                return;
            default:
                MediationAdCallback mediationAdCallback2 = ((RewardedAdAdapter) this.target).adCallback;
                if (mediationAdCallback2 != null) {
                    mediationAdCallback2.reportAdClicked();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdDismissed() {
        switch (this.kind) {
            case 28:
                MediationAdCallback mediationAdCallback = ((InterstitialAdAdapter) this.target).adCallback;
                if (mediationAdCallback != null) {
                    mediationAdCallback.onAdClosed();
                    return;
                }
                return;
            default:
                MediationAdCallback mediationAdCallback2 = ((RewardedAdAdapter) this.target).adCallback;
                if (mediationAdCallback2 != null) {
                    mediationAdCallback2.onAdClosed();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdShowed() {
        switch (this.kind) {
            case 28:
                MediationAdCallback mediationAdCallback = ((InterstitialAdAdapter) this.target).adCallback;
                // The open event is reported before the impression.
                if (mediationAdCallback != null) {
                    mediationAdCallback.onAdOpened();
                    ((InterstitialAdAdapter) this.target).adCallback.reportAdImpression();
                    return;
                }
                return;
            default:
                MediationAdCallback mediationAdCallback2 = ((RewardedAdAdapter) this.target).adCallback;
                if (mediationAdCallback2 != null) {
                    mediationAdCallback2.onAdOpened();
                    ((RewardedAdAdapter) this.target).adCallback.reportAdImpression();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onComplete(MediaView mediaView) {
        NativeAdAdapter nativeAdAdapter = (NativeAdAdapter) this.target;
        // The video-complete event is forwarded only when a callback is set.
        if (nativeAdAdapter.adCallback != null) {
            nativeAdAdapter.adCallback.onVideoComplete();
        }
    }

    /**
     * The fullscreen, play, pause and volume events are accepted and ignored.
     */
    @Override
    public final void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public final void onPause(MediaView mediaView) {
    }

    @Override
    public final void onPlay(MediaView mediaView) {
    }

    @Override
    public final void onUserEarnedReward(PAGRewardItem pAGRewardItem) {
        // The reward is wrapped before it is passed on, and it is passed on only when the rewarded
        // adapter has a callback.
        RewardItemWrapper rewardItem = new RewardItemWrapper(this, pAGRewardItem, 23);
        MediationRewardedAdCallback mediationRewardedAdCallback = ((RewardedAdAdapter) this.target).adCallback;
        if (mediationRewardedAdCallback != null) {
            mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
        }
    }

    @Override
    public final void onUserEarnedRewardFail(int i, String str) {
        AdErrors.create(i, String.format("Failed to reward user: %s", new Object[]{str})).toString();
    }

    @Override
    public final void onVolumeChange(MediaView mediaView, float f) {
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 openUri(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.target, uri, 1);
    }

    /**
     * Needs a stream that supports reset. The finally block moves the stream back even when
     * readType throws, so the next reader starts from the same position.
     */
    public final ImageHeaderParser.ImageType getImageType(ImageTypeReader reader) throws IOException {
        try {
            return reader.readType((InputStream) this.target);
        } finally {
            ((InputStream) this.target).reset();
        }
    }

    /**
     * Never returns null: a missing index, or one that does not hold an object, gives a new empty
     * wrapper.
     */
    public final JsonObject getJson(int i) {
        JsonObject jsonObject;
        synchronized ((JSONArray) this.target) {
            JSONObject optJSONObject = ((JSONArray) this.target).optJSONObject(i);
            if (optJSONObject != null) {
                jsonObject = new JsonObject(optJSONObject);
            } else {
                jsonObject = new JsonObject();
            }
        }
        return jsonObject;
    }

    /**
     * Returns the map's live key view, so later additions and removals show through it after the
     * lock is released.
     */
    public final synchronized Set getKeys() {
        Set keySet;
        keySet = ((HashMap) this.target).keySet();
        return keySet;
    }

    /**
     * Looks up the session for the key and, if there is none, builds one from the attribution
     * identifiers for the application context. When those identifiers cannot be found, it returns
     * null and stores nothing. Otherwise the session is stored under the key and returned.
     */
    public final synchronized com.facebook.appevents.v_2 getOrCreateSession(AccessTokenAppIdPair accessTokenAppIdPair) {
        com.facebook.appevents.v_2 created;
        com.facebook.appevents.v_2 sessionState = (com.facebook.appevents.v_2) ((HashMap) this.target).get(accessTokenAppIdPair);
        if (sessionState == null) {
            Context context = com.facebook.FacebookSdk.getApplicationContext();
            com.facebook.internal.b_2 identifiers = AttributionLookup.lookup(context);
            if (identifiers != null) {
                created = new com.facebook.appevents.v_2(identifiers, com.facebook.appevents.m_2.b.k(context));
            } else {
                created = null;
            }
            sessionState = created;
        }
        if (sessionState == null) {
            return null;
        }
        ((HashMap) this.target).put(accessTokenAppIdPair, sessionState);
        return sessionState;
    }

    public final synchronized com.facebook.appevents.v_2 getSession(AccessTokenAppIdPair accessTokenAppIdPair) {
        return (com.facebook.appevents.v_2) ((HashMap) this.target).get(accessTokenAppIdPair);
    }

    /**
     * Adds up the event lists of all sessions, locking each session while it is read. A session
     * that is crashing, or throws while being sized, counts as 0, so sizes of 3 and 2 plus one
     * crashing session give 5.
     */
    public final synchronized int getEventCount() {
        int i;
        i = 0;
        for (com.facebook.appevents.v_2 sessionState : (Collection<com.facebook.appevents.v_2>) ((HashMap) this.target).values()) {
            int size;
            synchronized (sessionState) {
                if (!CrashGuard.isCrashing(sessionState)) {
                    try {
                        size = sessionState.c.size();
                    } catch (Throwable th) {
                        CrashGuard.handleThrowable(sessionState, th);
                        size = 0;
                    }
                } else {
                    size = 0;
                }
            }
            i += size;
        }
        return i;
    }

    @Override
    public final void onLaunchResponse(DownloadRequest request, BridgeMessage bridgeMessage, Map map) {
        Controller controller = ((ControllerHolder) this.target).controller;
        controller.getClass();
        if (request.succeeded) {
            JsonObject response = JsonUtil.parse(request.body, "Parsing launch response");
            controller.getSdkInfo().getClass();
            JsonUtil.putString(response, "sdkVersion", "4.8.0");
            JsonUtil.writeToFile(response, ((String) controller.storage.rootPath) + "026ae9c9824b3e483fa6c71fa88f57ae27816141");
            try {
                JsonObject controllerJson = response.getObject("controller");
                controller.controllerUrl = controllerJson.getString("url");
                controller.controllerSha1 = controllerJson.getString("sha1");
                controller.launchStatus = response.getString("status");
                controller.applyLaunchResponse(response);
                boolean hasPending;
                synchronized (PendingQueue.items) {
                    hasPending = PendingQueue.items.size() != 0;
                }
                if (hasPending) {
                    PendingQueue.flush();
                }
            } catch (Exception unused) {
                try {
                    new File(((String) controller.storage.rootPath) + "026ae9c9824b3e483fa6c71fa88f57ae27816141").delete();
                } catch (Exception unused2) {
                }
            }
            // A disable status is obeyed unless the loader's override flag is set, and the flag
            // also skips the check for an empty URL or status.
            if (!controller.launchStatus.equals("disable") || ModuleLoader.overrideLaunchStatus) {
                if (!controller.controllerUrl.equals("") && !controller.launchStatus.equals("") || ModuleLoader.overrideLaunchStatus) {
                    // A loaded controller whose previous response has the same sha1 as the new one
                    // keeps running: only the stored response is replaced, and nothing is
                    // downloaded.
                    if (controller.controllerLoaded) {
                        JsonObject lastResponse = controller.launchResponse;
                        if (lastResponse != null && lastResponse.getObject("controller").getString("sha1").equals(response.getObject("controller").getString("sha1"))) {
                            controller.launchResponse = response;
                            return;
                        }
                        Logger.print(((StringBuilder) Logger.newMessage(28, "Controller sha1 does not match, downloading new controller.").buffer).toString(), 0, 1, true);
                    }
                    // The controller is downloaded to a fixed file under the storage root, with
                    // the DownloadCallback handling the result.
                    JsonObject downloadJson = new JsonObject();
                    JsonUtil.putString(downloadJson, "url", controller.controllerUrl);
                    JsonUtil.putString(downloadJson, "filepath", ((String) controller.storage.rootPath) + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5");
                    controller.requestQueue.submit(new DownloadRequest(new BridgeMessage(0, downloadJson, "WebServices.download"), new DownloadCallback(controller)));
                    controller.launchResponse = response;
                    return;
                }
                Logger.print(((StringBuilder) MessageUtil.newLogMessage(28, "Missing controller status or URL. Disabling AdColony until next ", "launch.").buffer).toString(), 0, 0, true);
            } else {
                // For a disabled status, the downloaded controller file is removed and image
                // loading is disabled.
                try {
                    new File(((String) controller.storage.rootPath) + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5").delete();
                } catch (Exception unused2) {
                }
                String message = ((StringBuilder) MessageUtil.newLogMessage(28, "Launch server response with disabled status. Disabling AdColony ", "until next launch.").buffer).toString();
                com.bumptech.glide.f_2.N().getLogger().log(message, 0, 1, true);
                ImageLoader.disable();
            }
            // Reached after the missing-data log or the disable branch. Only a controller that
            // never loaded is shut down, so a loaded one keeps running even when the status says
            // disable.
            if (!controller.controllerLoaded) {
                String message = ((StringBuilder) MessageUtil.newLogMessage(28, "Incomplete or disabled launch server response. ", "Disabling AdColony until next launch.").buffer).toString();
                com.bumptech.glide.f_2.N().getLogger().log(message, 0, 0, false);
                controller.shutdown();
                return;
            }
            return;
        }
        controller.onLaunchFailed();
    }

    @Override
    public final Loader createLoader(MultiLoaderFactory multiFactory) {
        switch (this.kind) {
            case 15:
                return new AssetLoader((AssetManager) this.target, this);
            case 17:
                return new BytesLoader((DispatchTask) this.target, 1);
            case 20:
                return new LocalUriLoader(this);
            default:
                return new StreamLoader((AdapterHolder) this.target);
        }
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final boolean writeToFile(Object obj, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) obj;
        byte[] bArr = (byte[]) ((BufferPool) this.target).obtain(65536, byte[].class);
        boolean z = false;
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.close();
        } catch (IOException unused) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused2) {
                }
            }
            ((BufferPool) this.target).release(bArr);
            return z;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException unused3) {
                }
            }
            ((BufferPool) this.target).release(bArr);
            throw th;
        }
        try {
            fileOutputStream.close();
        } catch (IOException unused4) {
        }
        ((BufferPool) this.target).release(bArr);
        return true;
    }

    @Override
    public final com.bumptech.glide.load.data.k_2 openAsset(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.k_2(assetManager, str, 1);
    }

    public final int size() {
        return ((JSONArray) this.target).length();
    }

    /**
     * The copy is built under the lock so the length cannot change partway through. getJson takes
     * the same monitor again.
     */
    public final JsonObject[] toJsonArray() {
        JsonObject[] jsonObjectArr;
        synchronized ((JSONArray) this.target) {
            jsonObjectArr = new JsonObject[((JSONArray) this.target).length()];
            for (int i2 = 0; i2 < ((JSONArray) this.target).length(); i2++) {
                jsonObjectArr[i2] = getJson(i2);
            }
        }
        return jsonObjectArr;
    }

    /**
     * Throws JSONException when the text is not a valid JSON array.
     */
    public AdapterHolder(String str) throws JSONException {
        this(new JSONArray(str));
    }

    /**
     * Kind 18, with a factory pool that holds this instance.
     */
    public AdapterHolder() {
        this.kind = 18;
        this.target = new FactoryPool(this);
    }

    /**
     * Any value not listed here, such as 0 or 1, gives a kind 1 holder with an empty JSONArray.
     * Kind 23 leaves target null.
     */
    public AdapterHolder(int i) {
        switch (i) {
            case 13:
                this.kind = i;
                this.target = new ArrayDeque();
                return;
            case 17:
                this.kind = i;
                this.target = new DispatchTask(this, 10);
                return;
            case 21:
                this.kind = i;
                this.target = new AdapterHolder();
                return;
            case 23:
                this.kind = i;
                return;
            case 24:
                this.kind = i;
                this.target = new HashMap();
                return;
            default:
                this.kind = 1;
                this.target = new JSONArray();
                return;
        }
    }

    public AdapterHolder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The int argument does not affect the result, and kind is always 6.
     */
    public AdapterHolder(JsonObject jsonObject, int i) {
        this(jsonObject);
        this.kind = 6;
    }

    /**
     * Holds the payload object, or an empty object when the input is null, and stamps it with the
     * current time as heartbeatLastTimestamp.
     */
    public AdapterHolder(JsonObject jsonObject) {
        this.kind = 6;
        JsonObject payload = jsonObject != null ? jsonObject.getObject("payload") : new JsonObject();
        this.target = payload;
        JsonUtil.putString(payload, "heartbeatLastTimestamp", Timestamps.dateFormat.format(new Date()));
    }

    public AdapterHolder(JSONArray jSONArray) {
        this.kind = 1;
        // Fails with a NullPointerException at once on a null array.
        jSONArray.getClass();
        this.target = jSONArray;
    }
}
