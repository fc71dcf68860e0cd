/*
 * Koin definition lambdas for the app-level, network and settings types. Each lambda builds a new
 * instance every time Koin calls it. Whether that happens once or on each request is set where
 * ModuleDefinition registers it. Almost all of them take no dependencies. The two worker
 * definitions take their second argument from the parameters Koin is given at creation, and both
 * those workers and the cache directory need the Android context from androidContext().
 */
package app.di2

import analytics.AnalyticsTracker
import converter.ResponseParser
import history.HistoryIndex
import history.HistoryStore
import java.io.File
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoClearWorker
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker
import messaging.MessageBuilder
import network.ApiClient
import network.NetworkMonitor
import network.RequestInterceptor
import notify.NotificationChannels
import notify.NotificationHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import preferences.PreferenceStore
import remote.ErrorHandler
import remote.HeaderProvider
import remote.RemoteSession
import remote.RemoteSettings
import remote.RequestBuilder
import repository.CreditRepository
import repository.MediaRepository
import repository.ProjectRepository
import repository.TaskRepository
import serialization.JsonConverter
import session.SessionStore
import settings.AppSettings
import tracking.EventLogger
import upload.UploadClient

/** The app-level, network and settings definitions of the Koin modules in [ModuleDefinition]. */
object AppDefinitions {
    /**
     * These have no-argument constructors, so they resolve nothing from the container.
     */
    val messageBuilder: Definition<MessageBuilder> = { MessageBuilder() }
    val sessionStore: Definition<SessionStore> = { SessionStore() }
    val notificationHelper: Definition<NotificationHelper> = { NotificationHelper() }
    val notificationChannels: Definition<NotificationChannels> = { NotificationChannels() }
    val remoteSettings: Definition<RemoteSettings> = { RemoteSettings() }
    // The video enhance workers, bound through ModuleDefinition.workerOf:
    val enhanceVideoUploadWorker: Definition<EnhanceVideoUploadWorker> = { params -> EnhanceVideoUploadWorker(androidContext(), params.get()) }
    /**
     * params.get() takes the creation parameter by the type the constructor expects.
     * androidContext() throws if Koin was started without an Android context.
     */
    val enhanceVideoClearWorker: Definition<EnhanceVideoClearWorker> = { params -> EnhanceVideoClearWorker(androidContext(), params.get()) }
    /** The app's cache directory. */
    val cacheDirectory: Definition<File> = { androidContext().cacheDir }
    /**
     * These network types are also built with no arguments.
     */
    val networkMonitor: Definition<NetworkMonitor> = { NetworkMonitor() }
    val uploadClient: Definition<UploadClient> = { UploadClient() }
    val remoteSession: Definition<RemoteSession> = { RemoteSession() }
    val requestBuilder: Definition<RequestBuilder> = { RequestBuilder() }
    val headerProvider: Definition<HeaderProvider> = { HeaderProvider() }
    val errorHandler: Definition<ErrorHandler> = { ErrorHandler() }
    val jsonConverter: Definition<JsonConverter> = { JsonConverter() }
    val requestInterceptor: Definition<RequestInterceptor> = { RequestInterceptor() }
    /**
     * Both ApiClient definitions build the object the same way. Nothing in these lambdas tells the
     * two apart, so any difference comes from how each one is registered.
     */
    val authApiClient: Definition<ApiClient> = { ApiClient() }
    val noAuthApiClient: Definition<ApiClient> = { ApiClient() }
    val responseParser: Definition<ResponseParser> = { ResponseParser() }
    /**
     * The settings, analytics, repository and history types are also built without dependencies.
     */
    val appSettings: Definition<AppSettings> = { AppSettings() }
    val preferenceStore: Definition<PreferenceStore> = { PreferenceStore() }
    val analyticsTracker: Definition<AnalyticsTracker> = { AnalyticsTracker() }
    val eventLogger: Definition<EventLogger> = { EventLogger() }
    val projectRepository: Definition<ProjectRepository> = { ProjectRepository() }
    val mediaRepository: Definition<MediaRepository> = { MediaRepository() }
    val taskRepository: Definition<TaskRepository> = { TaskRepository() }
    val creditRepository: Definition<CreditRepository> = { CreditRepository() }
    val historyStore: Definition<HistoryStore> = { HistoryStore() }
    val historyIndex: Definition<HistoryIndex> = { HistoryIndex() }
}
