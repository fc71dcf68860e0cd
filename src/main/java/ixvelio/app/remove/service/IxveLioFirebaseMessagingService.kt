/*
 * Messaging service that reacts only to data messages whose service field is enhance_video,
 * running a video enhancement notification job for each one on the IO dispatcher. Token refreshes
 * are ignored.
 */
package ixvelio.app.remove.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.core.component.KoinComponent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import app.image.ops.VideoDownloader
import service.notify.VideoEnhanceNotificationJob

class IxveLioFirebaseMessagingService : FirebaseMessagingService(), KoinComponent,
    CoroutineScope {
    val dependencies by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        inject<VideoDownloader>()
    }

    override fun onNewToken(token: String) = Unit

    val serviceScope: CoroutineScope
        get() = this

    /**
     * The scope context is only Dispatchers.IO, so each launch runs on IO threads without a parent
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override fun onMessageReceived(message: RemoteMessage) {
        // Messages with another or missing service value are dropped without doing any work.
        if (message.data["service"] == "enhance_video") {
            launch { VideoEnhanceNotificationJob(message, service = this@IxveLioFirebaseMessagingService).run() }
        }
    }
}
