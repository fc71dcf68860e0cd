package ixvelio.app.remove.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import j6.ListenerCallback
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lp.ServiceScopeProvider
import rk.FlowUtils
import service.notify.VideoEnhanceNotificationJob

class IxveLioFirebaseMessagingService : FirebaseMessagingService(), ServiceScopeProvider,
    CoroutineScope {
    val dependencies by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        provideDependencies()
    }

    /**
     * New tokens are ignored.
     */
    override fun onNewToken(token: String) = Unit

    override val serviceScope: ListenerCallback
        get() = FlowUtils.listenerCallback()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override fun onMessageReceived(message: RemoteMessage) {
        // Only data messages whose "service" key is "enhance_video" are handled; all others are
        // dropped.
        if (message.data["service"] == "enhance_video") {
            // Runs on Dispatchers.IO, taken from coroutineContext.
            launch(block = VideoEnhanceNotificationJob(message, context = this))
        }
    }
}
