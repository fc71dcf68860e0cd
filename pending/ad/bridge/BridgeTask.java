/*
 * Runs one queued unit of bridge work. The int type given at construction selects a branch in run,
 * and that branch casts target and payload to the classes it needs, so a wrong pairing fails with
 * ClassCastException only when run executes. Most branches answer a BridgeMessage: they read
 * fields from its JSON data, act on views, modules, files or callbacks, and reply through
 * createResponse. Container, module and session state lives in maps on objects reached through the
 * Controller returned by f_2.N() and through a ControllerHolder's manager. The file branches
 * refresh shared storage before working and release the handler's util afterwards.
 */
package ad.bridge;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.e4_2;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;

import dialogs.AlertHolder;
import app.util.ErrorReporter;
import files.FileUtil;
import json.JsonUtil;
import listeners.ListenerHolder;
import logging.Logger;
import messages.MessageFormatter;
import reporting.ErrorLog;
import rewarded.RewardEntry;
import rewarded.RewardedAdapter;
import signals.AdapterHolder;
import streams.SliceInputStream;
import tasks.ListenerCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;

public final class BridgeTask implements Runnable
{
    /**
     * Selects the branch in run. Values 0 to 27 map to explicit cases; any other value falls to
     * the heartbeat branch, which expects a HeartbeatTask target.
     */
    public final int     type;
    /**
     * Object the branch acts on; its runtime class depends on type. For example, it is a
     * FileHandler for types 19 to 27 and a ControllerHolder for types 8 to 11.
     */
    public final Object  target;
    /**
     * Input for the branch, usually a BridgeMessage whose JSON data holds the request fields. For
     * types 0, 1, 2, 3, 7 and 14 it is a String, for types 4 and 12 a Context, and for type 15 a
     * JsonObject.
     */
    public final Object  payload;

    /**
     * Stores the three values as given, with no check that target and payload suit the type.
     */
    public BridgeTask(final int type, final Object target, final Object payload)
    {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Has the same effect as the other constructor with the arguments reversed, so new
     * BridgeTask(p, t, 5) and new BridgeTask(5, t, p) hold equal values.
     */
    public BridgeTask(final Object payload, final Object target, final int type)
    {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Decides whether path, once canonicalised, lies under the directory that holds basePath's
     * last segment. Appending _ makes a base that ends in a separator still yield that directory
     * as its parent. For example, /data/ads/ becomes /data/ads/_ with parent /data/ads, and
     * /data/ads/x becomes /data/ads/x_ with the same parent.
     */
    private static boolean isInsideFolder(final String basePath, final String path) throws IOException
    {
        // getParentFile returns null only for a path with no parent; in that case nothing counts
        // as inside.
        final File baseDir = new File(basePath + "_").getAbsoluteFile().getParentFile();
        if (baseDir == null) return false;
        final String base = baseDir.getCanonicalPath();
        // The trailing separator stops /data/ads from matching a sibling such as /data/adsX/f. A
        // canonical path that already ends in the separator, such as a root, is used as it is.
        final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        // Canonicalising resolves .. segments and symlinks before the prefix test, so
        // /data/ads/../etc/f becomes /data/etc/f and fails, while /data/ads/a/b.js passes.
        // getCanonicalPath may throw IOException, which propagates to the caller.
        return new File(path).getCanonicalPath().startsWith(prefix);
    }

    /**
     * Passes a non-empty payload string to onSuccess of the SignalCallbacks held in the holder's
     * adapter. An empty payload is routed to reportSignalFailure instead.
     */
    private void deliverSignal()
    {
        if (!((String) this.payload).isEmpty()) ((SignalCallbacks) ((AdapterHolder) ((ListenerHolder) this.target).adapter).target).onSuccess((String) this.payload);
        else ((AdapterHolder) ((ListenerHolder) this.target).adapter).reportSignalFailure();
    }

    /**
     * Looks up a SignalListener in the controller's signalListeners map, using the payload string
     * as the key. It hands that listener a GzipSliceStream built from the payload and the target
     * string; with no listener registered under the key, nothing happens.
     */
    private void notifyListener()
    {
        try
        {
            final SignalListener listener = (SignalListener) com.bumptech.glide.f_2.N().signalListeners.get((String) this.payload);
            if (listener != null) listener.onSignal(new GzipSliceStream((String) this.payload, (String) this.target));
        }
        catch (final RuntimeException re)
        {
            // failures of a signal listener are ignored
        }
    }

    /**
     * Runs only when the module has messages enabled; otherwise the payload is dropped. The
     * payload is placed unchanged as the argument of ADC3_update, and the module identifier is
     * wrapped in single quotes. For example, payload [1,2] with identifier 7 gives
     * NativeLayer.dispatch_messages(ADC3_update([1,2]), '7');
     */
    private void dispatchMessages()
    {
        if (((ModuleBase) this.target).getEnableMessages()) ((ModuleBase) this.target).executeJavascript("NativeLayer.dispatch_messages(ADC3_update(" + (String) this.payload + "), '" + ((ModuleBase) this.target).identifier + "');");
    }

    private void checkSession()
    {
        // Looks the message's string id up in the manager's ConcurrentHashMap of SessionEntry
        // objects. A missing id is tolerated and leaves nothing done.
        final SessionEntry entry = (SessionEntry) ((ConcurrentHashMap) ((ControllerHolder) this.target).manager.c).get(((BridgeMessage) this.payload).data.getString("id"));
        if (entry != null)
        {
            final com.facebook.appevents.p_2 sink = entry.sink;
            if (sink != null) sink.getClass();
        }
    }

    /**
     * Tears down the module registered under the message's integer id: it removes the entry from
     * the container's views and modules maps, then detaches the view from the layout.
     */
    private void destroyModule()
    {
        final AdContainer container = ((ContainerAction) this.target).container;
        final BridgeMessage message = (BridgeMessage) this.payload;
        final int id = message.data.getInt("id");
        final Controller c = com.bumptech.glide.f_2.N();
        // Both removals run before either result is checked, so an id present in only one map is
        // still removed from that map before the error path runs.
        final View v = (View) container.views.remove(Integer.valueOf(id));
        final ModuleWebView webView = (ModuleWebView) container.modules.remove(Integer.valueOf(id));
        // A miss in either map is passed to e4_2.j with the message type and an id key from
        // ErrorReporter.formatIdKey, and the container's children are left as they were.
        if ((webView == null) || (v == null))
        {
            c.getAdSessionManager();
            final String id_ = ErrorReporter.formatIdKey("", id);
            e4_2.j(message.type, id_);
        }
        else
        {
            // A module that is also a RegisteredModule is unregistered from the controller's
            // ModuleRegistry by its module id before its view leaves the container.
            if (webView instanceof RegisteredModule)
            {
                final ModuleRegistry registry = c.getModuleRegistry();
                final RegisteredModule module = (RegisteredModule) webView;
                registry.unregister(((ModuleBase) module).getAdcModuleId());
            }

            container.removeView(webView);
        }
    }

    /**
     * Handles a WebView creation request. It either reuses a module the controller already holds
     * or builds a new ModuleWebView, then records it under the message's id and replies with its
     * module ids.
     */
    private void initModule()
    {
        final AdContainer container = ((ContainerAction) this.target).container;
        final BridgeMessage message = (BridgeMessage) this.payload;
        final JsonObject data = message.data;
        final int id = data.getInt("id");
        final boolean isModule = data.getBoolean("is_module");
        final Controller c = com.bumptech.glide.f_2.N();
        ModuleWebView webView = null;

        // With is_module true, the WebView stored in c.modules under module_id is reused.
        // initialize binds it to this message, id and container before start is called.
        if (isModule)
        {
            webView = (ModuleWebView) c.modules.get(data.getInt("module_id"));
            if (webView != null)
            {
                webView.initialize(message, id, container);
                webView.start();
            }
            else
            {
                // A module_id with no stored WebView is logged, and notifyReady is still called
                // with a null view. No response is sent, so the requester never receives a
                // module_id.
                Logger.log(((StringBuilder) Logger.createLog(28, "Module WebView created with invalid id").builder).toString(), 0, 0, false);
                container.notifyReady(webView, FriendlyObstructionPurpose.OTHER);
                return;
            }
        }
        else
        {
            // A RuntimeException while building the WebView is logged and ImageLoader.disable is
            // called. As on the other failure path, readiness is reported with a null view and no
            // response is sent.
            try { webView = ModuleWebView.create(container.context, message, id, container); }
            catch (final RuntimeException e) {
                final ErrorLog log = new ErrorLog(28);
                log.appendText(e.toString() + ": during WebView initialization.");
                log.appendText(" Disabling AdColony.");
                final String message2 = ((StringBuilder) log.builder).toString();
                com.bumptech.glide.f_2.N().getLogger().log(message2, 0, 0, false);
                ImageLoader.disable();
                container.notifyReady(webView, FriendlyObstructionPurpose.OTHER);
                return;
            }
        }

        // The view is stored in both modules and views under the same id. destroyModule later
        // removes it from both maps and treats a miss in either as an error.
        container.modules.put(id, webView);
        container.views.put(id, webView);
        final JsonObject message2 = new JsonObject();
        // The reply always carries module_id and adds mraid_module_id for MraidModule instances.
        // For example, a plain module with WebView module id 12 replies {module_id: 12}.
        JsonUtil.putInt(webView.getWebViewModuleId(), message2, "module_id");

        if (webView instanceof MraidModule) JsonUtil.putInt(((MraidModule) webView).getAdcModuleId(), message2, "mraid_module_id");
        (message.createResponse(message2)).send();
        // On this path notifyReady runs after the response is sent; on the failure paths it is the
        // only step taken after logging.
        container.notifyReady(webView, FriendlyObstructionPurpose.OTHER);
    }

    /**
     * Creates the host's close button in the payload Context and adds it to the host's container.
     * The button is a square of density × 4 pixels, placed so that its bottom edge sits at
     * container.topOffset.
     */
    private void attachOverlay()
    {
        ((OverlayHost) this.target).closeButton = new OverlayButton((OverlayHost) this.target, (Context) this.payload);
        // The float-to-int cast truncates: density 2.625 gives 10.5, so the button is 10 × 10
        // pixels.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (((OverlayHost) this.target).density * 4.0F), (int) (((OverlayHost) this.target).density * 4.0F));
        // The top margin is topOffset minus the button size. For example, topOffset 100 with
        // density 2.0 gives a size of 8 and a margin of 92. A topOffset smaller than the size
        // gives a negative margin.
        params.setMargins(0, ((OverlayHost) this.target).container.topOffset - (int) (((OverlayHost) this.target).density * 4.0F), 0, 0);
        // Gravity 0 is Gravity.NO_GRAVITY, so placement comes from the margins alone.
        params.gravity = 0;
        ((OverlayHost) this.target).container.addView(((OverlayHost) this.target).closeButton, params);
    }

    @Override
    public void run()
    {
        // Each case casts target and payload to the classes it needs, so a mismatch throws
        // ClassCastException from run rather than at construction.
        switch (this.type)
        {
            case 0:
                notifyListener();
                break;
            case 1:
                deliverSignal();
                break;
            case 2:
            {
                // Decodes the payload string with ImageLoader.decode and passes the result to the
                // ResultSink.
                final ResultSink resultSink = (ResultSink) this.target;
                resultSink.onResult(ImageLoader.decode((String) this.payload));
                break;
            }
            case 3:
            {
                // Applies the same decode as case 2 and passes the result to the target's n method
                // instead.
                final com.facebook.appevents.p_2 eventSink = (com.facebook.appevents.p_2) this.target;
                eventSink.n(ImageLoader.decode((String) this.payload));
                break;
            }
            case 4:
                attachOverlay();
                break;
            case 5:
                initModule();
                break;
            case 6:
                destroyModule();
                break;
            case 7:
                dispatchMessages();
                break;
            case 8:
                checkSession();
                break;
            case 9:
            {
                final SessionEntry entry2 = (SessionEntry) ((ConcurrentHashMap) ((ControllerHolder) this.target).manager.c).get(((BridgeMessage) this.payload).data.getString("id"));
                break;
            }
            case 10:
            {
                // Builds an AdContainer for the request's ad_session_id and wires it to the
                // message handlers. When the static Context in f_2.g is null, nothing is built and
                // no response is sent.
                final e4_2 manager = ((ControllerHolder) this.target).manager;
                final BridgeMessage message = (BridgeMessage) this.payload;
                final Context appContext = com.bumptech.glide.f_2.g;
                if (appContext != null)
                {
                    final JsonObject data = message.data;
                    final String adSessionId = data.getString("ad_session_id");
                    final Context applicationContext = appContext.getApplicationContext();
                    final AdContainer container = new AdContainer(applicationContext);
                    // Volume, exposure and visible size start at zero, and every map and list on
                    // the container is created fresh here.
                    container.volume = 0.0F;
                    container.exposure = 0.0;
                    container.visibleWidth = 0;
                    container.visibleHeight = 0;
                    container.context = applicationContext;
                    container.adSessionId = adSessionId;
                    // -16777216 is opaque black in ARGB (0xFF000000). A request with transparent
                    // true replaces it with 0, which is fully transparent.
                    container.setBackgroundColor(-16777216);
                    container.videoViews = new HashMap<>();
                    container.nativeVideoViews = new HashMap<>();
                    container.modules = new HashMap<>();
                    container.textViews = new HashMap<>();
                    container.imageViews = new HashMap<>();
                    container.webViews = new HashMap<>();
                    container.views = new HashMap<>();
                    container.messageHandlers = new ArrayList<>();
                    container.messageTypes = new ArrayList<>();
                    final JsonObject info = message.data;
                    if (info.getBoolean("transparent")) container.setBackgroundColor(0);
                    container.containerId = info.getInt("id");
                    container.containerWidth = info.getInt("width");
                    container.containerHeight = info.getInt("height");
                    container.moduleId = info.getInt("module_id");
                    container.viewabilityEnabled = info.getBoolean("viewability_enabled");
                    // Container id 1 marks an interstitial. The flag is cleared again below when
                    // the request has a nonzero width.
                    container.interstitial = container.containerId == 1;
                    final Controller controller = com.bumptech.glide.f_2.N();
                    // A 0 × 0 request is sized to the screen: full bounds when useFullBounds is
                    // set, usable bounds otherwise, with no explicit LayoutParams. Any other size
                    // becomes fixed FrameLayout LayoutParams, so 320 × 50 stays 320 × 50 pixels. A
                    // request with only one dimension at zero takes the fixed branch, so 0 × 250
                    // gives a zero-width layout.
                    if (container.containerWidth == 0 && container.containerHeight == 0)
                    {
                        final Rect rect;
                        if (container.useFullBounds)
                        {
                            controller.getScreenMetrics();
                            rect = ScreenMetrics.getFullBounds();
                        }
                        else
                        {
                            controller.getScreenMetrics();
                            rect = ScreenMetrics.getUsableBounds();
                        }
                        container.containerWidth = rect.width();
                        container.containerHeight = rect.height();
                    }
                    else container.setLayoutParams(new FrameLayout.LayoutParams(container.containerWidth, container.containerHeight));

                    // Eight ContainerAction handlers with indices 0 to 7 are each passed to f_2.n
                    // with their message type name and kept in messageHandlers. messageTypes
                    // receives the same eight names in the same order, so position i in one list
                    // matches position i in the other.
                    final ContainerAction videoCreate = new ContainerAction(container, 0);
                    com.bumptech.glide.f_2.n("VideoView.create", videoCreate);
                    container.messageHandlers.add(videoCreate);
                    final ContainerAction videoDestroy = new ContainerAction(container, 1);
                    com.bumptech.glide.f_2.n("VideoView.destroy", videoDestroy);
                    container.messageHandlers.add(videoDestroy);
                    final ContainerAction webCreate = new ContainerAction(container, 2);
                    com.bumptech.glide.f_2.n("WebView.create", webCreate);
                    container.messageHandlers.add(webCreate);
                    final ContainerAction webDestroy = new ContainerAction(container, 3);
                    com.bumptech.glide.f_2.n("WebView.destroy", webDestroy);
                    container.messageHandlers.add(webDestroy);
                    final ContainerAction textCreate = new ContainerAction(container, 4);
                    com.bumptech.glide.f_2.n("TextView.create", textCreate);
                    container.messageHandlers.add(textCreate);
                    final ContainerAction textDestroy = new ContainerAction(container, 5);
                    com.bumptech.glide.f_2.n("TextView.destroy", textDestroy);
                    container.messageHandlers.add(textDestroy);
                    final ContainerAction imageCreate = new ContainerAction(container, 6);
                    com.bumptech.glide.f_2.n("ImageView.create", imageCreate);
                    container.messageHandlers.add(imageCreate);
                    final ContainerAction imageDestroy = new ContainerAction(container, 7);
                    com.bumptech.glide.f_2.n("ImageView.destroy", imageDestroy);
                    container.messageHandlers.add(imageDestroy);
                    container.messageTypes.add("VideoView.create");
                    container.messageTypes.add("VideoView.destroy");
                    container.messageTypes.add("WebView.create");
                    container.messageTypes.add("WebView.destroy");
                    container.messageTypes.add("TextView.create");
                    container.messageTypes.add("TextView.destroy");
                    container.messageTypes.add("ImageView.create");
                    container.messageTypes.add("ImageView.destroy");
                    (container.videoView = new VideoView(container.context)).setVisibility(8);
                    container.addView(container.videoView);
                    container.setClipToPadding(false);
                    // When viewability is enabled, a ViewabilityCheck for this container is
                    // scheduled 200 ms later, carrying the advanced_viewability flag.
                    if (container.viewabilityEnabled)
                    {
                        final boolean advanced = message.data.getBoolean("advanced_viewability");
                        TaskScheduler.schedule(new ViewabilityCheck(container, advanced, 0), 200L);
                    }
                    ((HashMap) manager.b).put(adSessionId, container);
                    // A zero requested width links the container to its SessionEntry, found in the
                    // manager's ConcurrentHashMap by the same session id. With no entry, the miss
                    // goes to e4_2.j and no success reply is sent. A nonzero width clears
                    // interstitial, even for container id 1.
                    if (data.getInt("width") == 0)
                    {
                        final SessionEntry entry = (SessionEntry) ((ConcurrentHashMap) manager.c).get(adSessionId);
                        if (entry == null)
                        {
                            e4_2.j(message.type, adSessionId);
                            return;
                        }
                        entry.container = container;
                    }
                    else container.interstitial = false;
                    // The reply {success: true} is sent only after the container is stored and,
                    // for a zero width, linked to its session entry.
                    final JsonObject response = new JsonObject();
                    JsonUtil.putBoolean(response, "success", true);
                    (message.createResponse(response)).send();
                }
                break;
            }
            case 11:
            {
                // Looks up the container that case 10 stored under ad_session_id and hands it to
                // manager.l. An unknown id is passed to e4_2.j instead.
                final e4_2 manager = ((ControllerHolder) this.target).manager;
                final BridgeMessage message = (BridgeMessage) this.payload;
                final String adSessionId = message.data.getString("ad_session_id");
                final AdContainer container = (AdContainer) ((HashMap) manager.b).get(adSessionId);
                if (container == null) e4_2.j(message.type, adSessionId);
                else manager.l(container);
                break;
            }
            case 12:
            {
                // Builds a Controller.create message. Its info field is the object held in
                // getDeviceInfo().data, after os_name is put into that same object as android.
                final JsonObject info2 = com.bumptech.glide.f_2.N().getDeviceInfo().data;
                final JsonObject data3 = new JsonObject();
                JsonUtil.putString(info2, "os_name", "android");
                // The fixed file name is appended straight after the storage path, with no
                // separator inserted between them.
                JsonUtil.putString(data3, "filepath", (String) com.bumptech.glide.f_2.N().getStorage().path + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5");
                JsonUtil.putJson(data3, "info", info2);
                JsonUtil.putInt(0, data3, "m_origin");
                // m_id takes the registry's nextId and then increments it, so two consecutive
                // creates use ids such as 5 and then 6. m_origin is always 0.
                JsonUtil.putInt(((ModuleRegistry) this.target).nextId++, data3, "m_id");
                JsonUtil.putString(data3, "m_type", "Controller.create");
                final BridgeMessage createMessage = new BridgeMessage(data3);
                try
                {
                    // The ModuleLoader is built from the payload Context, the value 1 and the
                    // create message, and then loaded. A RuntimeException from either step ends in
                    // ImageLoader.disable.
                    final ModuleLoader moduleLoader = new ModuleLoader((Context) this.payload, 1, createMessage);
                    moduleLoader.load();
                }
                catch (final RuntimeException re)
                {
                    final ErrorLog errorLog = new ErrorLog(28);
                    errorLog.appendText(re.toString() + ": during WebView initialization.");
                    errorLog.appendText(" Disabling AdColony.");
                    errorLog.setSeverity(Severity.ERROR);
                    ImageLoader.disable();
                }
                break;
            }
            case 13:
            {
                final JsonObject data2 = ((BridgeMessage) this.payload).data;
                // Reads the reward fields and finds the rewarded entry by zone_id; with no entry
                // or no callback, the message is dropped. onVideoComplete fires whenever a
                // callback exists, and onUserEarnedReward follows only when success is true. For
                // example, {success: true, reward_name: coins, reward_amount: 10} gives
                // completion, then a reward object built from coins, 10 and 1.
                final int rewardAmount = data2.getInt("reward_amount");
                final String rewardName = data2.getString("reward_name");
                final boolean success = data2.getBoolean("success");
                final String zoneId = data2.getString("zone_id");
                final RewardEntry entry3 = RewardedAdapter.findEntry(zoneId);
                if (entry3 != null)
                {
                    final MediationRewardedAdCallback callback = entry3.callback;
                    if (callback != null)
                    {
                        callback.onVideoComplete();
                        if (success)
                        {
                            final com.android.billingclient.api.i_2 reward = new com.android.billingclient.api.i_2(rewardName, rewardAmount, 1);
                            entry3.callback.onUserEarnedReward(reward);
                        }
                    }
                }
                break;
            }
            case 14:
            {
                // Packs session_type, session_id and the payload event string into an inner JSON
                // object, then sends its text form as the message field of a
                // CustomMessage.controller_send with type iab_hook. For example, session type 1,
                // id s1 and event start send the text of an object holding those three values.
                final JsonObject dataJson = new JsonObject();
                final JsonObject messageJson = new JsonObject();
                final SessionInfo sic = (SessionInfo) this.target;
                JsonUtil.putInt(sic.sessionType, messageJson, "session_type");
                JsonUtil.putString(messageJson, "session_id", sic.sessionId);
                JsonUtil.putString(messageJson, "event", (String) this.payload);
                JsonUtil.putString(dataJson, "type", "iab_hook");
                JsonUtil.putString(dataJson, "message", messageJson.toString());
                final BridgeMessage message3 = new BridgeMessage(0, dataJson, "CustomMessage.controller_send");
                message3.send();
                break;
            }
            // Sends the JsonObject payload as the response to the message held in the target's
            // sender.
            case 15:
                ((ResponseSender) this.target).sender.createResponse((JsonObject) this.payload).send();
                break;
            // showing is set to true before show is called, and dialog then keeps the AlertDialog
            // that show returns.
            case 16:
                ((AlertHolder) this.target).showing = true;
                ((AlertHolder) this.target).dialog = ((AlertDialog.Builder) this.payload).show();
                break;
            // Appends the pending action to the callback's listeners, which this case treats as a
            // List.
            case 17:
                ((List) ((ListenerCallback) this.target).listeners).add((PendingAction) this.payload);
                break;
            // The loader is finished first, then the controller's logger is flushed.
            case 18:
                ((ModuleLoader) this.payload).finish();
                ((Controller) this.target).getLogger().flush();
                break;
            case 19:
            {
                // Writes data to filepath, as UTF-8 only when encoding equals utf8, and replies
                // {success: true}. An IOException replies with success false through
                // ErrorReporter.putAndRespond.
                final FileHandler fileHandler19 = (FileHandler) this.target;
                final BridgeMessage message = (BridgeMessage) this.payload;
                final JsonObject data = message.data;

                final String filepath = data.getString("filepath");
                final String data5 = data.getString("data");
                final boolean utf8 = data.getString("encoding").equals("utf8");
                // Each file case refreshes storage before working and calls FileUtil.release on
                // the handler's util after replying, on the success path and on the handled
                // failure paths alike.
                com.bumptech.glide.f_2.N().getStorage().refresh();
                final JsonObject message4 = new JsonObject();
                try
                {
                    FileUtil.writeFile(filepath, data5, utf8);
                    JsonUtil.putBoolean(message4, "success", true);
                    (message.createResponse(message4)).send();
                }
                catch (final IOException e2) {
                    ErrorReporter.putAndRespond(message4, "success", false, message, message4);
                }
                FileUtil.release(fileHandler19.util);
                break;
            }
            case 20:
            {
                final FileHandler fileHandler20 = (FileHandler) this.target;
                final BridgeMessage message = (BridgeMessage) this.payload;

                final File file20 = new File(message.data.getString("filepath"));
                com.bumptech.glide.f_2.N().getStorage().refresh();
                final JsonObject message5 = new JsonObject();
                // The result of FileUtil.checkFile becomes the success flag, and both outcomes
                // reply through putAndRespond.
                if (FileUtil.checkFile(file20)) ErrorReporter.putAndRespond(message5, "success", true, message, message5);
                else ErrorReporter.putAndRespond(message5, "success", false, message, message5);
                FileUtil.release(fileHandler20.util);
                break;
            }
            case 21:
            {
                final FileHandler fileHandler21 = (FileHandler) this.target;
                final BridgeMessage message = (BridgeMessage) this.payload;
                final String filepath2 = message.data.getString("filepath");
                com.bumptech.glide.f_2.N().getStorage().refresh();
                final JsonObject message6 = new JsonObject();
                // File.list returns null when the path is not a directory or cannot be read, and
                // that gives success false. Otherwise each name gets an entry whose is_folder
                // comes from isDirectory on the joined path. For example, a folder holding img and
                // a.js replies with entries {filename: img, is_folder: true} and {filename: a.js,
                // is_folder: false}, in the order the file system returns them.
                final String[] list21 = new File(filepath2).list();
                if (list21 != null)
                {
                    final JsonArray holder21 = JsonUtil.createArray();
                    for (int i = 0; i < list21.length; ++i)
                    {
                        final JsonObject entry4 = new JsonObject();
                        JsonUtil.putString(entry4, "filename", list21[i]);
                        if (new File(Logger.joinPath(filepath2, list21[i])).isDirectory()) JsonUtil.putBoolean(entry4, "is_folder", true);
                        else JsonUtil.putBoolean(entry4, "is_folder", false);
                        holder21.addJson(entry4);
                    }
                    JsonUtil.putBoolean(message6, "success", true);
                    JsonUtil.putArray(message6, "entries", holder21);
                    (message.createResponse(message6)).send();
                }
                else
                {
                    ErrorReporter.putAndRespond(message6, "success", false, message, message6);
                }
                FileUtil.release(fileHandler21.util);
                break;
            }
            case 22:
            {
                final FileHandler fileHandler22 = (FileHandler) this.target;
                final BridgeMessage message2 = (BridgeMessage) this.payload;
                final JsonObject data2 = message2.data;

                final String filepath22 = data2.getString("filepath");
                final String encoding2 = data2.getString("encoding");
                // Unlike the write case, a missing encoding is tolerated here and treated as not
                // utf8.
                final boolean utf2 = encoding2 != null && encoding2.equals("utf8");
                com.bumptech.glide.f_2.N().getStorage().refresh();
                final JsonObject message7 = new JsonObject();
                try
                {
                    // The whole file content is returned as the data string. An IOException
                    // replies with success false.
                    final StringBuilder data7 = FileUtil.readFile(filepath22, utf2);
                    JsonUtil.putBoolean(message7, "success", true);
                    JsonUtil.putString(message7, "data", data7.toString());
                    (message2.createResponse(message7)).send();
                }
                catch (final IOException e3) {
                    ErrorReporter.putAndRespond(message7, "success", false, message2, message7);
                }
                FileUtil.release(fileHandler22.util);
                break;
            }
            case 23:
            {
                final FileHandler fileHandler23 = (FileHandler) this.target;
                final BridgeMessage message2 = (BridgeMessage) this.payload;
                final JsonObject data2 = message2.data;

                final String filepath23 = data2.getString("filepath");
                final String newFilepath = data2.getString("new_filepath");
                com.bumptech.glide.f_2.N().getStorage().refresh();
                final JsonObject message8 = new JsonObject();
                try
                {
                    // renameTo reports failure by returning false, which still gets a normal reply
                    // with success false. Only an exception goes through putAndRespond.
                    if (new File(filepath23).renameTo(new File(newFilepath)))
                    {
                        JsonUtil.putBoolean(message8, "success", true);
                        (message2.createResponse(message8)).send();
                    }
                    else
                    {
                        JsonUtil.putBoolean(message8, "success", false);
                        (message2.createResponse(message8)).send();
                    }
                }
                catch (final Exception ex) {
                    ErrorReporter.putAndRespond(message8, "success", false, message2, message8);
                }
                FileUtil.release(fileHandler23.util);
                break;
            }
            case 24:
            {
                final FileHandler fileHandler24 = (FileHandler) this.target;
                final BridgeMessage message2 = (BridgeMessage) this.payload;
                final String filepath24 = message2.data.getString("filepath");
                com.bumptech.glide.f_2.N().getStorage().refresh();
                final JsonObject message9 = new JsonObject();
                try
                {
                    // result tells whether the path exists, and success only means the check ran,
                    // so a missing file gives {result: false, success: true}.
                    JsonUtil.putBoolean(message9, "result", new File(filepath24).exists());
                    JsonUtil.putBoolean(message9, "success", true);
                    (message2.createResponse(message9)).send();
                }
                catch (final Exception e4) {
                    JsonUtil.putBoolean(message9, "result", false);
                    ErrorReporter.putAndRespond(message9, "success", false, message2, message9);
                    e4.printStackTrace();
                }
                FileUtil.release(fileHandler24.util);
                break;
            }
            case 25:
            {
                final FileHandler fileHandler25 = (FileHandler) this.target;
                final BridgeMessage message2 = (BridgeMessage) this.payload;
                final JsonObject data2 = message2.data;

                final String filepath25 = data2.getString("filepath");
                com.bumptech.glide.f_2.N().getStorage().refresh();
                final JsonObject message10 = new JsonObject();
                try
                {
                    // Reads bytes from filepath according to offset and size, optionally gunzips
                    // them, and either returns them inline or copies them to output_filepath.
                    final int offset = data2.getInt("offset");
                    final int integer4 = data2.getInt("size");
                    final boolean gunzip = data2.getBoolean("gunzip");
                    final String outputFilepath = data2.getString("output_filepath");
                    // The SliceInputStream built from offset and size wraps the raw file stream,
                    // and the gzip stream wraps the slice. Decompression therefore applies to what
                    // the slice yields, and the size reported below counts bytes after
                    // decompression.
                    InputStream in = new SliceInputStream(new FileInputStream(filepath25), offset, integer4);
                    try {

                    if (gunzip) in = new GZIPInputStream(in, 1024);
                    int read;

                    // An empty output_filepath returns the bytes inline. ISO-8859-1 maps each byte
                    // to exactly one char, so the data length equals the byte count; for example,
                    // 3000 bytes read give size 3000.
                    if (outputFilepath.equals("")) {
                        // available only sets the StringBuilder's starting capacity; the loop
                        // reads until the end of the stream regardless.
                        final StringBuilder data8 = new StringBuilder(in.available());
                        final byte[] buffer = new byte[1024];
                        while ((read = in.read(buffer, 0, 1024)) >= 0) {
                            data8.append(new String(buffer, 0, read, "ISO-8859-1"));
                        }
                        JsonUtil.putInt(data8.length(), message10, "size");
                        JsonUtil.putString(message10, "data", data8.toString());
                    }
                    else
                    {
                        // Otherwise bytes are copied in reads of up to 1024, and size is the total
                        // written. The output stream is closed in finally even if a read or write
                        // throws.
                        final FileOutputStream fos = new FileOutputStream(outputFilepath);
                        final byte[] buffer = new byte[1024];
                        int total = 0;
                        try {
                        while ((read = in.read(buffer, 0, 1024)) >= 0)
                        {
                            fos.write(buffer, 0, read);
                            total += read;
                        }
                        } finally { fos.close(); }
                        JsonUtil.putInt(total, message10, "size");
                    }
                    } finally { in.close(); }
                    // success is set only after the input stream is closed. An IOException at any
                    // earlier step replies with success false instead.
                    JsonUtil.putBoolean(message10, "success", true);
                    (message2.createResponse(message10)).send();
                }
                catch (final IOException ex2) {
                    ErrorReporter.putAndRespond(message10, "success", false, message2, message10);
                }
                catch (final OutOfMemoryError outofmemoryoror) {
                    final ErrorLog log = new ErrorLog(28);
                    log.appendText("Out of memory error - disabling AdColony.");
                    log.setSeverity(Severity.ERROR);
                    // Running out of memory disables the whole controller, not just this request,
                    // before the reply with success false.
                    com.bumptech.glide.f_2.N().disable();
                    ErrorReporter.putAndRespond(message10, "success", false, message2, message10);
                }
                FileUtil.release(fileHandler25.util);
                break;
            }
            case 26:
            {
                final FileHandler fileHandler26 = (FileHandler) this.target;
                final BridgeMessage message2 = (BridgeMessage) this.payload;
                final JsonObject data2 = message2.data;

                // Unpacks a bundle into filepath. Each entry's bytes are copied to filepath plus
                // the name at the same index in bundle_filenames, then the bundle is deleted and
                // the sizes are returned as file_sizes.
                final String filepath26 = data2.getString("filepath");
                final String bundlePath = data2.getString("bundle_path");
                final JsonArray filenamesJson = JsonUtil.getArray(data2, "bundle_filenames");
                com.bumptech.glide.f_2.N().getStorage().refresh();
                final JsonObject message11 = new JsonObject();
                // Breaking out of this label skips the remaining entries and the success reply,
                // but FileUtil.release below still runs.
                Block_233: {
                    try
                    {
                        final File bundleFile = new File(bundlePath);
                        final RandomAccessFile file26 = new RandomAccessFile(bundleFile, "r");
                        try {
                        final byte[] fileName = new byte[32];
                        // The 8-byte file header is one skipped int followed by the entry count.
                        file26.readInt();
                        final int fileCount = file26.readInt();
                        final JsonArray holder26 = new JsonArray(1);
                        final byte[] buffer2 = new byte[1024];
                        for (int k = 0; k < fileCount; ++k)
                        {
                            // each bundle entry header is 44 bytes long, after an 8 byte file header
                            file26.seek(k * 44 + 8);
                            // Output names come from bundle_filenames by index, while offset and
                            // size from the header locate the data. For entry 2 the header starts
                            // at byte 96, so offset is read at 132 and size at 136.
                            file26.read(fileName);
                            file26.readInt();
                            final int offset_ = file26.readInt();
                            final int writeSize = file26.readInt();
                            // Sizes are added to file_sizes as they are read, in entry order.
                            holder26.addInt(writeSize);
                            String path;
                            long position;
                            try
                            {
                                // The name is appended directly to filepath. A missing index
                                // throws JSONException, which replies with success false and stops
                                // unpacking.
                                path = filepath26 + ((JSONArray) filenamesJson.array).get(k);
                                position = offset_;
                            }
                            catch (final JSONException e5) {
                                final ErrorLog log = new ErrorLog(28);
                                log.appendText("Couldn't extract file name at index ");
                                log.appendInt(k);
                                log.appendText(" unpacking ad unit bundle at ");
                                log.appendText(bundlePath);
                                log.setSeverity(Severity.ERROR);
                                JsonUtil.putBoolean(message11, "success", false);
                                (message2.createResponse(message11)).send();
                                break Block_233;
                            }
                            // isInsideFolder rejects any name whose canonical path leaves
                            // filepath's directory, such as ../x. The bundle is closed, success
                            // false is sent and unpacking stops; entries already written stay in
                            // place.
                            if (!isInsideFolder(filepath26, path))
                            {
                                final ErrorLog log = new ErrorLog(28);
                                log.appendText("Invalid file name at index ");
                                log.appendInt(k);
                                log.appendText(" unpacking ad unit bundle at ");
                                log.appendText(bundlePath);
                                log.setSeverity(Severity.ERROR);
                                file26.close();
                                JsonUtil.putBoolean(message11, "success", false);
                                (message2.createResponse(message11)).send();
                                break Block_233;
                            }
                            // The seek back to the data offset is needed because reading the
                            // header moved the file pointer past it.
                            file26.seek(position);
                            final FileOutputStream out = new FileOutputStream(path);
                            try {
                            // Copies writeSize bytes as full 1024-byte blocks followed by one
                            // partial block. For example, 2500 gives alloc 2 and partial 452, so
                            // 1024 + 1024 + 452 bytes are written.
                            int alloc = writeSize / 1024;
                            final int partial = writeSize % 1024;
                            while (alloc > 0)
                            {
                                file26.read(buffer2, 0, 1024);
                                out.write(buffer2, 0, 1024);
                                --alloc;
                            }
                            file26.read(buffer2, 0, partial);
                            out.write(buffer2, 0, partial);
                            } finally { out.close(); }
                        }
                        file26.close();
                        // The bundle is deleted only after every entry has been extracted; on
                        // every failure path it stays on disk.
                        bundleFile.delete();
                        JsonUtil.putBoolean(message11, "success", true);
                        JsonUtil.putArray(message11, "file_sizes", holder26);
                        (message2.createResponse(message11)).send();
                        } finally { file26.close(); }
                    }
                    catch (final IOException ex3) {
                        // An IOException, including one from the canonical path check, logs the
                        // bundle path and replies with success false.
                        Logger.log(((StringBuilder) MessageFormatter.create(28, "Failed to find or open ad unit bundle at path: ", bundlePath).builder).toString(), 0, 0, true);
                        ErrorReporter.putAndRespond(message11, "success", false, message2, message11);
                    }
                    catch (final OutOfMemoryError outofmemoryoror2) {
                        final ErrorLog log = new ErrorLog(28);
                        log.appendText("Out of memory error - disabling AdColony.");
                        log.setSeverity(Severity.ERROR);
                        com.bumptech.glide.f_2.N().disable();
                        ErrorReporter.putAndRespond(message11, "success", false, message2, message11);
                    }
                }
                FileUtil.release(fileHandler26.util);
                break;
            }
            case 27:
            {
                final FileHandler fileHandler27 = (FileHandler) this.target;
                final BridgeMessage message2 = (BridgeMessage) this.payload;

                final String filepath27 = message2.data.getString("filepath");
                com.bumptech.glide.f_2.N().getStorage().refresh();
                final JsonObject message12 = new JsonObject();
                try
                {
                    final File f = new File(filepath27);
                    // mkdir creates only the last path element and returns false when that element
                    // already exists or its parent is missing. Either case replies with success
                    // false.
                    if (f.mkdir())
                    {
                        JsonUtil.putBoolean(message12, "success", true);
                        (message2.createResponse(message12)).send();
                    }
                    else ErrorReporter.putAndRespond(message12, "success", false, message2, message12);
                }
                catch (final Exception ex4) {
                    ErrorReporter.putAndRespond(message12, "success", false, message2, message12);
                }
                FileUtil.release(fileHandler27.util);
                break;
            }
            default:
            {
                final HeartbeatTask heartbeat = (HeartbeatTask) this.target;
                // Any type outside 0 to 27 runs this heartbeat check, which first clears the
                // task's pending field.
                heartbeat.pending = null;
                // Runs only when f_2.p0() returns true; otherwise nothing is rescheduled from
                // here.
                if (com.bumptech.glide.f_2.p0())
                {
                    final Controller c10 = com.bumptech.glide.f_2.N();
                    final androidx.emoji2.text.a0_2 timer = (androidx.emoji2.text.a0_2) this.payload;
                    // When timer.a() returns 0 and the heartbeat is enabled, the controller
                    // restarts and a log entry records the timeout, the interval and the last
                    // reply, or null, before reschedule runs. A paused controller is only
                    // rescheduled; otherwise heartbeatRunnable is scheduled again after interval
                    // milliseconds.
                    if (timer.a() == 0L && c10.heartbeat.enabled)
                    {
                        c10.restart();
                        final ErrorLog log2 = new ErrorLog(28);
                        log2.appendText("Controller heartbeat timeout occurred. ");
                        log2.appendText("Timeout set to: " + timer.b + " ms. ");
                        log2.appendText("Interval set to: " + c10.interval + " ms. ");
                        log2.appendText("Heartbeat last reply: ");
                        final JsonArray lastReply = (JsonArray) heartbeat.lastReply;
                        if (lastReply != null) ((StringBuilder) log2.builder).append(lastReply.toString());
                        else ((StringBuilder) log2.builder).append("null");
                        final String message14 = ((StringBuilder) log2.builder).toString();
                        com.bumptech.glide.f_2.N().getLogger().log(message14, 0, 0, true);
                        heartbeat.reschedule();
                    }
                    else if (c10.paused) heartbeat.reschedule();
                    else TaskScheduler.schedule((Runnable) heartbeat.heartbeatRunnable, c10.interval);
                }
                break;
            }
        }
    }
}
