/*
 * Handles a push message that reports a finished video enhancement. It reads the task id and
 * download url from the message data and loads the task on the IO dispatcher. If the task is not
 * completed yet, it enqueues a completed copy carrying the url and posts a notification. Tapping
 * the notification opens the enhancer activity with that task as an extra. The task id's hash
 * serves as both the PendingIntent request code and the notification id.
 */
package service.notify

import android.Manifest
import android.app.PendingIntent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R
import android.content.Intent
import ixvelio.app.remove.service.IxveLioFirebaseMessagingService

internal class VideoEnhanceNotificationJob(
    private val message: RemoteMessage,
    private val service: IxveLioFirebaseMessagingService
) {
    suspend fun run() {
        // A message missing either key, or a task id that fetchEnhanceTask resolves to null, ends
        // the job with no effect.
        val taskId = message.data["task_id"] ?: return
        val downloadUrl = message.data["download_url"] ?: return

        val task = withContext(Dispatchers.IO) {
            service.dependencies.value.fetchEnhanceTask(taskId)
        } ?: return

        // Only tasks that are not yet marked completed are updated and notified
        if (!task.isCompleted) {
            val completedTask = task.toCompletedTask(downloadUrl)

            service.dependencies.value.enqueueTask(completedTask)

            // A separate request code for each task keeps one task's PendingIntent from being
            // reused with another task's extras.
            val openIntent = PendingIntent.getActivity(
                service, completedTask.taskId.hashCode(),
                Intent().setClassName(service, "ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity").putExtra("KEY_TASK", completedTask),
                PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(service, "IxveLio.notification")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(service.getString(R.string.video_enhancer_title))
                .setContentText(service.getString(R.string.video_enhancer_completed_notification_title))
                .setNumber(0)
                .setContentIntent(openIntent)
                .setAutoCancel(true)

            // A second message for the same task id replaces the earlier notification instead of
            // adding another.
            val notificationId = completedTask.taskId.hashCode()
            val notificationManager = NotificationManagerCompat.from(service)
            // Without the POST_NOTIFICATIONS grant, the completed task is still enqueued but
            // nothing is shown.
            // The channel is made on first use (creating an existing one changes nothing).
            notificationManager.createNotificationChannel(
                androidx.core.app.NotificationChannelCompat.Builder("IxveLio.notification", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(service.getString(R.string.video_enhancer_title)).build()
            )
            if (ContextCompat.checkSelfPermission(
                    service, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(notificationId, builder.build())
            }
        }
    }
}
