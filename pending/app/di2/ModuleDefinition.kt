package app.di2

import account.AccountManager
import account.AccountStore
import album.AlbumViewModel
import analytics.AnalyticsTracker
import androidx.work.ListenableWorker
import assets.AssetDetailViewModel
import assets.AssetsViewModel
import batch.BatchViewModel
import brush.BrushViewModel
import cache.CacheManager
import canvas.CanvasViewModel
import caption.CaptionViewModel
import converter.ResponseParser
import design.DesignViewModel
import didefinition.Definition
import difactory.FactoryDeclarations
import diinstance.FactoryInstanceProvider
import diinstance.InstanceProvider
import dikeys.DefinitionKeys
import dimodule.QualifierHolder
import discope.RootScope
import disingle.SingleDeclarations
import editor.EditorMenuViewModel
import editor.EditorToolsViewModel
import app.photoeditor.state.EditorViewModel
import export.ExportViewModel
import frames.FramesViewModel
import generate.GenerateViewModel
import guide.GuideViewModel
import help.HelpViewModel
import history.HistoryIndex
import history.HistoryRepository
import history.HistoryStore
import home.HomeViewModel
import java.io.File
import kits.KitDetailViewModel
import kits.KitsViewModel
import kotlin.jvm.internal.Lambda
import layers.LayersViewModel
import mask.MaskViewModel
import messaging.MessageBuilder
import network.ApiClient
import network.NetworkMonitor
import network.RequestInterceptor
import notify.NotificationChannels
import notify.NotificationHelper
import onboarding.OnboardingViewModel
import output.OutputViewModel
import palette.PaletteViewModel
import photo.PhotoResultViewModel
import photo.PhotoViewModel
import preferences.PreferenceStore
import preview.PreviewViewModel
import purchase.PurchaseViewModel
import remote.ErrorHandler
import remote.HeaderProvider
import remote.RemoteDataSource
import remote.RemoteSession
import remote.RemoteSettings
import remote.RemoteUploader
import remote.RequestBuilder
import repository.AssetRepository
import repository.ConfigRepository
import repository.ContentRepository
import repository.CreditRepository
import repository.DataViewModel
import repository.FeatureRepository
import repository.MediaRepository
import repository.ProjectRepository
import repository.TaskRepository
import repository.UsageRepository
import repository.UserRepository
import restore.RestoreViewModel
import result.ResultViewModel
import serialization.JsonConverter
import session.SessionStore
import session.SessionViewModel
import settings.AppSettings
import shapes.ShapesViewModel
import share.ShareViewModel
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.repository.room.IxveLioDatabase
import ixvelio.app.remove.screen.anime.effects.AnimeEffectsViewModel
import ixvelio.app.remove.screen.photoeditor.filter.FilterViewModel
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel
import ixvelio.app.remove.screen.removebg.crop.CropViewModel
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoClearWorker
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker
import ixvelio.app.remove.screen.video.picker.VideoPickerViewModel
import ixvelio.app.remove.service.IxveLioFirebaseMessagingService
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryLayerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicMenuViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel
import snapeditor.LayerEditorViewModel
import snapeditor.SnapEditorViewModel
import sticker.StickerViewModel
import storage.StorageManager
import tools.ToolsViewModel
import tracking.EventLogger
import upload.UploadClient
import video.VideoEditViewModel
import video.VideoResultViewModel
import video.VideoViewModel

/**
 * Declares the dependency definitions of one module; [id] selects which module is filled in.
 * Kind 1 marks a single definition, kind 2 a factory definition.
 */
class ModuleDefinition(@JvmField val id: Int) : Lambda<Unit>(1), Function1<QualifierHolder, Unit> {

    /**
     * Fills [module] with the definitions picked by [id]. Ids 0 to 4 each have their own branch.
     * Every other id, 5 included, falls to the view-model branch, so no id leaves the module
     * empty. Every definition here is bound in the root scope qualifier.
     */
    fun define(module: QualifierHolder) {
        when (id) {
            // App-level bindings: one factory, four singles that may be eager, and two workers.
            0 -> {
                val root = RootScope.qualifier
                FactoryDeclarations.declareFactory(
                    Definition(root, MessageBuilder::class, null, AppDefinitions.messageBuilder, 2), module)
                val sessionStore = SingleDeclarations.declareSingle(
                    Definition(root, SessionStore::class, null, AppDefinitions.sessionStore, 1), module)
                // The flag is read once and then applied to each single declared below. Only
                // singles (kind 1) are ever added to eagerInstances. Factories are built on each
                // lookup and are never added, whatever the flag says.
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(sessionStore)
                }
                val notificationHelper = SingleDeclarations.declareSingle(
                    Definition(root, NotificationHelper::class, null, AppDefinitions.notificationHelper, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(notificationHelper)
                }
                val notificationChannels = SingleDeclarations.declareSingle(
                    Definition(root, NotificationChannels::class, null, AppDefinitions.notificationChannels, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(notificationChannels)
                }
                val messagingService = SingleDeclarations.declareSingle(
                    Definition(root, IxveLioFirebaseMessagingService::class, null, AppDefinitions.messagingService, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(messagingService)
                }

                // Workers are also bound to the work type so the worker factory can find them.
                val uploadWorkerDefinition = Definition(
                    root, EnhanceVideoUploadWorker::class, null, AppDefinitions.enhanceVideoUploadWorker, 2)
                // The provider is held in a local so its definition can be extended and then
                // indexed under a second type in the next steps.
                val uploadWorkerProvider: InstanceProvider = FactoryInstanceProvider(uploadWorkerDefinition)
                module.register(uploadWorkerProvider)
                val uploadWorkType = ListenableWorker::class
                val uploadDefinition = uploadWorkerProvider.definition
                // This records ListenableWorker as an extra type on the definition itself. The
                // mappings entry below is what lets a lookup by that type reach this provider.
                uploadDefinition.secondaryTypes = uploadDefinition.secondaryTypes + uploadWorkType
                // The key is built from the work type, the definition's qualifier and its scope
                // qualifier. Here that means ListenableWorker, no qualifier and the root scope.
                val uploadMapping = DefinitionKeys.indexKey(
                    uploadWorkType, uploadDefinition.qualifier, uploadDefinition.scopeQualifier)
                val mappings = module.mappings
                mappings.put(uploadMapping, uploadWorkerProvider)

                // This repeats the upload worker's three steps: register a kind 2 provider, add
                // ListenableWorker as a secondary type, and index the provider under that type.
                val clearWorkerDefinition = Definition(
                    root, EnhanceVideoClearWorker::class, null, AppDefinitions.enhanceVideoClearWorker, 2)
                val clearWorkerProvider: InstanceProvider = FactoryInstanceProvider(clearWorkerDefinition)
                module.register(clearWorkerProvider)
                val clearWorkType = ListenableWorker::class
                val clearDefinition = clearWorkerProvider.definition
                clearDefinition.secondaryTypes = clearDefinition.secondaryTypes + clearWorkType
                val clearMapping = DefinitionKeys.indexKey(
                    clearWorkType, clearDefinition.qualifier, clearDefinition.scopeQualifier)
                mappings.put(clearMapping, clearWorkerProvider)
            }
            // Network bindings. RemoteSettings and RemoteSession are singles that follow the eager
            // flag; everything else here is a factory.
            1 -> {
                val root = RootScope.qualifier
                val remoteSettings = SingleDeclarations.declareSingle(
                    Definition(root, RemoteSettings::class, null, AppDefinitions.remoteSettings, 1), module)
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(remoteSettings)
                }
                // File is bound with no qualifier, so an unqualified request for File in the root
                // scope resolves to this cache directory definition.
                FactoryDeclarations.declareFactory(
                    Definition(root, File::class, null, AppDefinitions.cacheDirectory, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, NetworkMonitor::class, null, AppDefinitions.networkMonitor, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, UploadClient::class, null, AppDefinitions.uploadClient, 2), module)
                val remoteSession = SingleDeclarations.declareSingle(
                    Definition(root, RemoteSession::class, null, AppDefinitions.remoteSession, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(remoteSession)
                }
                FactoryDeclarations.declareFactory(
                    Definition(root, RequestBuilder::class, null, AppDefinitions.requestBuilder, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, HeaderProvider::class, null, AppDefinitions.headerProvider, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, ErrorHandler::class, null, AppDefinitions.errorHandler, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, JsonConverter::class, null, AppDefinitions.jsonConverter, 2), module)
                // The interceptor is passed straight to module.register as a factory provider. It
                // is still a kind 2 definition with no qualifier and no secondary type.
                val interceptorDefinition = Definition(
                    root, RequestInterceptor::class, null, AppDefinitions.requestInterceptor, 2)
                module.register(FactoryInstanceProvider(interceptorDefinition))
                // ApiClient is bound twice with the same type and scope. The "auth" and "noAuth"
                // qualifiers are the only difference between the two keys, so a request for
                // ApiClient has to name one of these qualifiers to match either definition.
                val authQualifier = com.facebook.appevents.h_2.x("auth")
                val authClientDefinition = Definition(
                    root, ApiClient::class, authQualifier, AppDefinitions.authApiClient, 2)
                module.register(FactoryInstanceProvider(authClientDefinition))
                val noAuthQualifier = com.facebook.appevents.h_2.x("noAuth")
                FactoryDeclarations.declareFactory(
                    Definition(root, ApiClient::class, noAuthQualifier, AppDefinitions.noAuthApiClient, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, ResponseParser::class, null, AppDefinitions.responseParser, 2), module)
            }
            // Settings and analytics. AppSettings and PreferenceStore are factories;
            // AnalyticsTracker and EventLogger are singles that may be eager.
            2 -> {
                val root = RootScope.qualifier
                FactoryDeclarations.declareFactory(
                    Definition(root, AppSettings::class, null, AppDefinitions.appSettings, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, PreferenceStore::class, null, AppDefinitions.preferenceStore, 2), module)
                val analyticsTracker = SingleDeclarations.declareSingle(
                    Definition(root, AnalyticsTracker::class, null, AppDefinitions.analyticsTracker, 1), module)
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(analyticsTracker)
                }
                val eventLogger = SingleDeclarations.declareSingle(
                    Definition(root, EventLogger::class, null, AppDefinitions.eventLogger, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(eventLogger)
                }
            }
            // Data layer. Everything here is a single, so one instance of each is shared, except
            // TaskRepository. Each single is added to eagerInstances when the flag is set.
            3 -> {
                val root = RootScope.qualifier
                val userRepository = SingleDeclarations.declareSingle(
                    Definition(root, UserRepository::class, null, DataDefinitions.userRepository, 1), module)
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(userRepository)
                }
                val configRepository = SingleDeclarations.declareSingle(
                    Definition(root, ConfigRepository::class, null, DataDefinitions.configRepository, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(configRepository)
                }
                val subscriptionRepository = SingleDeclarations.declareSingle(
                    Definition(root, SubscriptionRepository::class, null, DataDefinitions.subscriptionRepository, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(subscriptionRepository)
                }
                val featureRepository = SingleDeclarations.declareSingle(
                    Definition(root, FeatureRepository::class, null, DataDefinitions.featureRepository, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(featureRepository)
                }
                val usageRepository = SingleDeclarations.declareSingle(
                    Definition(root, UsageRepository::class, null, DataDefinitions.usageRepository, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(usageRepository)
                }
                val accountManager = SingleDeclarations.declareSingle(
                    Definition(root, AccountManager::class, null, DataDefinitions.accountManager, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(accountManager)
                }
                val accountStore = SingleDeclarations.declareSingle(
                    Definition(root, AccountStore::class, null, DataDefinitions.accountStore, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(accountStore)
                }
                val assetRepository = SingleDeclarations.declareSingle(
                    Definition(root, AssetRepository::class, null, DataDefinitions.assetRepository, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(assetRepository)
                }
                val contentRepository = SingleDeclarations.declareSingle(
                    Definition(root, ContentRepository::class, null, DataDefinitions.contentRepository, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(contentRepository)
                }
                val projectRepository = SingleDeclarations.declareSingle(
                    Definition(root, ProjectRepository::class, null, AppDefinitions.projectRepository, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(projectRepository)
                }
                val mediaRepository = SingleDeclarations.declareSingle(
                    Definition(root, MediaRepository::class, null, AppDefinitions.mediaRepository, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(mediaRepository)
                }
                // Unlike its neighbours this is kind 2: each lookup gets a fresh TaskRepository,
                // and it never goes through the eager check.
                FactoryDeclarations.declareFactory(
                    Definition(root, TaskRepository::class, null, AppDefinitions.taskRepository, 2), module)
                val creditRepository = SingleDeclarations.declareSingle(
                    Definition(root, CreditRepository::class, null, AppDefinitions.creditRepository, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(creditRepository)
                }
                val historyStore = SingleDeclarations.declareSingle(
                    Definition(root, HistoryStore::class, null, AppDefinitions.historyStore, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(historyStore)
                }
                val historyIndex = SingleDeclarations.declareSingle(
                    Definition(root, HistoryIndex::class, null, AppDefinitions.historyIndex, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(historyIndex)
                }
                val historyRepository = SingleDeclarations.declareSingle(
                    Definition(root, HistoryRepository::class, null, DataDefinitions.historyRepository, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(historyRepository)
                }
                val storageManager = SingleDeclarations.declareSingle(
                    Definition(root, StorageManager::class, null, DataDefinitions.storageManager, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(storageManager)
                }
                val cacheManager = SingleDeclarations.declareSingle(
                    Definition(root, CacheManager::class, null, DataDefinitions.cacheManager, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(cacheManager)
                }
                val database = SingleDeclarations.declareSingle(
                    Definition(root, IxveLioDatabase::class, null, DataDefinitions.database, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(database)
                }
            }
            // Remote data singles. Both follow the same eager rule as the other branches.
            4 -> {
                val root = RootScope.qualifier
                val remoteDataSource = SingleDeclarations.declareSingle(
                    Definition(root, RemoteDataSource::class, null, DataDefinitions.remoteDataSource, 1), module)
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(remoteDataSource)
                }
                val remoteUploader = SingleDeclarations.declareSingle(
                    Definition(root, RemoteUploader::class, null, DataDefinitions.remoteUploader, 1), module)
                if (createdAtStart) {
                    module.eagerInstances.add(remoteUploader)
                }
            }
            else -> {
                // View models only, all kind 2. Each lookup builds a new instance and none is ever
                // eager, so this branch never reads createdAtStart.
                val root = RootScope.qualifier
                FactoryDeclarations.declareFactory(
                    Definition(root, DataViewModel::class, null, DataDefinitions.dataViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, HomeViewModel::class, null, ScreenDefinitions.homeViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, SessionViewModel::class, null, ScreenDefinitions.sessionViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, ToolsViewModel::class, null, ScreenDefinitions.toolsViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, AlbumViewModel::class, null, EditorDefinitions.albumViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, ImagePickerViewModel::class, null, EditorDefinitions.imagePickerViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, VideoPickerViewModel::class, null, EditorDefinitions.videoPickerViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, ResultViewModel::class, null, EditorDefinitions.resultViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, EditorMenuViewModel::class, null, EditorDefinitions.editorMenuViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, EditorViewModel::class, null, DataDefinitions.editorViewModel, 2), module)
                // ShareViewModel, and GalleryLayerViewModel further down, go straight to
                // module.register with a factory provider. Both are still kind 2 definitions with
                // no qualifier and no secondary type.
                val shareDefinition = Definition(
                    root, ShareViewModel::class, null, DataDefinitions.shareViewModel, 2)
                module.register(FactoryInstanceProvider(shareDefinition))
                FactoryDeclarations.declareFactory(
                    Definition(root, EditorToolsViewModel::class, null, DataDefinitions.editorToolsViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, LayersViewModel::class, null, DataDefinitions.layersViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, MaskViewModel::class, null, DataDefinitions.maskViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, PhotoViewModel::class, null, DataDefinitions.photoViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, OnboardingViewModel::class, null, DataDefinitions.onboardingViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, AnimeEffectsViewModel::class, null, DataDefinitions.animeEffectsViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, PreviewViewModel::class, null, DataDefinitions.previewViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, PurchaseViewModel::class, null, DataDefinitions.purchaseViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, GuideViewModel::class, null, DataDefinitions.guideViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, HelpViewModel::class, null, DataDefinitions.helpViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, EditBackgroundViewModel::class, null, DataDefinitions.editBackgroundViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, CropViewModel::class, null, DataDefinitions.cropViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, BrushViewModel::class, null, ScreenDefinitions.brushViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, FilterViewModel::class, null, ScreenDefinitions.filterViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, SkyWizardViewModel::class, null, ScreenDefinitions.skyWizardViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, PaletteViewModel::class, null, ScreenDefinitions.paletteViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, ProfilePhotoViewModel::class, null, ScreenDefinitions.profilePhotoViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, PhotoResultViewModel::class, null, ScreenDefinitions.photoResultViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, OutputViewModel::class, null, ScreenDefinitions.outputViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, VideoViewModel::class, null, ScreenDefinitions.videoViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, VideoEditViewModel::class, null, ScreenDefinitions.videoEditViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, VideoResultViewModel::class, null, ScreenDefinitions.videoResultViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, RestoreViewModel::class, null, ScreenDefinitions.restoreViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, CanvasViewModel::class, null, ScreenDefinitions.canvasViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, CaptionViewModel::class, null, ScreenDefinitions.captionViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, StickerViewModel::class, null, ScreenDefinitions.stickerViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, SnapEditorViewModel::class, null, ScreenDefinitions.snapEditorViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, ShapesViewModel::class, null, ScreenDefinitions.shapesViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, GraphicMenuViewModel::class, null, ScreenDefinitions.graphicMenuViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, FramesViewModel::class, null, ScreenDefinitions.framesViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, StockViewModel::class, null, ScreenDefinitions.stockViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, BackgroundGenerationViewModel::class, null,
                        ScreenDefinitions.backgroundGenerationViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, LayerEditorViewModel::class, null, ScreenDefinitions.layerEditorViewModel, 2), module)
                val galleryLayerDefinition = Definition(
                    root, GalleryLayerViewModel::class, null, ScreenDefinitions.galleryLayerViewModel, 2)
                module.register(FactoryInstanceProvider(galleryLayerDefinition))
                FactoryDeclarations.declareFactory(
                    Definition(root, ExportViewModel::class, null, ScreenDefinitions.exportViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, GenerateViewModel::class, null, ScreenDefinitions.generateViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, DesignViewModel::class, null, ScreenDefinitions.designViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, BatchViewModel::class, null, ScreenDefinitions.batchViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, KitsViewModel::class, null, ScreenDefinitions.kitsViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, KitDetailViewModel::class, null, EditorDefinitions.kitDetailViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, AssetsViewModel::class, null, EditorDefinitions.assetsViewModel, 2), module)
                FactoryDeclarations.declareFactory(
                    Definition(root, AssetDetailViewModel::class, null, EditorDefinitions.assetDetailViewModel, 2), module)
            }
        }
    }

    /**
     * This is the Function1 entry point declared by Lambda<Unit>(1). It lets an instance be passed
     * wherever a module body taking a QualifierHolder is expected, and it only runs define.
     */
    override fun invoke(module: QualifierHolder) {
        define(module)
    }

    /**
     * One shared instance per id. The ids 0 to 5 used here are the only ones the branches in
     * define tell apart, and 5 reaches the else branch.
     */
    companion object {
        @JvmField
        val appModule = ModuleDefinition(0)

        @JvmField
        val networkModule = ModuleDefinition(1)

        @JvmField
        val analyticsModule = ModuleDefinition(2)

        @JvmField
        val dataModule = ModuleDefinition(3)

        @JvmField
        val remoteModule = ModuleDefinition(4)

        @JvmField
        val viewModelModule = ModuleDefinition(5)
    }
}
