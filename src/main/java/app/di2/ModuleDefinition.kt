/*
 * Registers the app's Koin definitions, split into six groups that all come from one class. The
 * integer id picks which group a call to define adds to the given Module. Each instance is also a
 * Function1<Module, Unit>, so it can be handed to Koin's module() as the declaration body. The
 * companion makes one instance per id from 0 to 5. Building appModules runs define once for each
 * instance, while every definition lambda runs only later, when Koin resolves its type. Koin looks
 * definitions up by type and optional qualifier across all loaded modules, so a get() in one group
 * can resolve a type declared in another.
 */
package app.di2

import account.AccountManager
import account.AccountStore
import adconfig.ConfigSource
import ads.AdManager
import ads.InterstitialAdManager
import album.AlbumViewModel
import analytics.AnalyticsTracker
import androidx.work.ListenableWorker
import app.fragment.SubscriptionViewModel
import app.image.ops.GalleryRepository
import app.image.ops.VideoDownloader
import app.savevideo.EnhanceVideoViewModel
import app.videoenhance.EnhanceTaskListViewModel
import assets.AssetDetailViewModel
import assets.AssetsViewModel
import batch.BatchViewModel
import brush.BrushViewModel
import cache.CacheManager
import canvas.CanvasViewModel
import caption.CaptionViewModel
import converter.ResponseParser
import app.remove.service.ApiService
import app.home.SaveCounterManager
import clock.NetworkClock
import clock.ServerTimeSyncer
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import design.DesignViewModel
import ixvelio.app.remove.ads.admob.OpenAdsManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import editor.EditorMenuViewModel
import editor.EditorToolsViewModel
import app.photoeditor.state.EditorViewModel
// import app.norvitra.ui.ExportViewModel
import frames.FramesViewModel
import generate.GenerateViewModel
import guide.GuideViewModel
import help.HelpViewModel
import history.HistoryIndex
import history.HistoryRepository
import history.HistoryStore
// import home.HomeViewModel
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
import passporthome.NorviTraViewModel
import passportremovebg.NorviTraRemoveBackgroundViewModel
import removebg.editor.actions.RemoveBackgroundViewModel
import photo.PhotoResultViewModel
import photo.PhotoViewModel
import plan.PremiumPlanViewModel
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
import app.enhance3.EnhanceVideoTaskDao
// import ixvelio.app.remove.screen.anime.effects.AnimeEffectsViewModel
import ixvelio.app.remove.screen.photoeditor.filter.FilterViewModel
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel
import app.removeobject.RemoveObjectViewModel
import ixvelio.app.remove.screen.removebg.crop.CropViewModel
// import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel
// import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoClearWorker
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker
import ixvelio.app.remove.screen.video.picker.VideoPickerViewModel
// import ixvelio.app.remove.service.IxveLioFirebaseMessagingService
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
// import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryLayerViewModel
// import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicMenuViewModel
// import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel
import snapeditor.LayerEditorViewModel
import snapeditor.SnapEditorViewModel
import splash.SplashViewModel
import sticker.StickerViewModel
import storage.StorageManager
import tools.ToolsViewModel
import tracking.EventLogger
import upload.UploadClient
import video.VideoEditViewModel
import video.VideoResultViewModel
import videoenhance.EnhanceEditorViewModel
// import video.VideoViewModel

/**
 * Declares the dependency definitions of one module; [id] selects which module is filled in.
 * Koin DSL: `single` marks a shared definition, `factory` one built on each lookup.
 */
class ModuleDefinition(@JvmField val id: Int) : Lambda<Unit>(1), Function1<Module, Unit> {

    /**
     * Adds definitions to the module and builds no objects itself. A single's lambda runs on its
     * first resolution and the result is kept for the Koin application. A factory's lambda runs on
     * every resolution. Each get() inside a lambda resolves the constructor parameter's type at
     * that position, so swapping arguments changes which dependency is requested.
     */
    fun define(module: Module) {
        // Ids 0 to 4 pick fixed groups. Any other value falls to else and registers the view model
        // group. For example, both 5 and 7 register the same view models.
        when (id) {
            0 -> {
                // Because this is a factory, each resolution of MessageBuilder returns a new
                // object. Nothing is shared between callers.
                module.factory<MessageBuilder>(definition = AppDefinitions.messageBuilder)
                // Each single follows the module's createdAtStart flag: Koin adds it to
                // eagerInstances. Factories are built on each lookup and are never added,
                // whatever the flag says.
                module.single<SessionStore>(definition = AppDefinitions.sessionStore)
                module.single<NotificationHelper>(definition = AppDefinitions.notificationHelper)
                module.single<NotificationChannels>(definition = AppDefinitions.notificationChannels)
                // androidContext() returns the Context given to Koin at start-up. This definition
                // needs Koin to have been started with an Android context, or resolution fails on
                // first use.
                module.single<GalleryRepository> { GalleryRepository(androidContext()) }
                // The cast to Application fails with ClassCastException if the registered context
                // is not an Application. The middle argument is resolved by type through get().
                // The FileStore is built inline rather than looked up, so it belongs to this
                // single ImageStorage only.
                module.single<app.image.ops.ImageStorage> { app.image.ops.ImageStorage(androidContext() as android.app.Application, get(), storage.FileStore(androidContext())) }
                // These three take no arguments and are singles, so each type has one shared
                // instance, built on its first lookup.
                module.single<InterstitialAdManager> { InterstitialAdManager() }
                module.single<AdManager> { AdManager() }
                module.single<ConfigSource> { ConfigSource() }
                // The second argument is resolved from the container by the type of
                // OpenAdsManager's constructor parameter.
                module.single<OpenAdsManager> { OpenAdsManager(androidContext(), get()) }
                module.single<VideoDownloader>(definition = DataDefinitions.videoDownloader)
                // The whole chain is built by hand rather than through get(), so NetworkClock and
                // ServerTimeSyncer are not available as definitions of their own. The base
                // endpoint is read from resources through IxveLioApplication.instance when the
                // single is first resolved. That instance must already be set by then.
                module.single<SaveCounterManager> { SaveCounterManager(NetworkClock(ServerTimeSyncer(IxveLioApplication.instance.getString(R.string.base_endpoint)))) }
                // IxveLioFirebaseMessagingService (still in pending/): module.single<IxveLioFirebaseMessagingService>(definition = AppDefinitions.messagingService)

                // Workers are also bound to the work type, under their class name, so the worker
                // factory can find them (workerOf).
                module.workerOf(AppDefinitions.enhanceVideoUploadWorker)
                // This is the same binding as the upload worker's. The qualifier here is the full
                // class name of EnhanceVideoClearWorker, so the two workers never share a key.
                module.workerOf(AppDefinitions.enhanceVideoClearWorker)
                // All three arguments are resolved by the types of VideoRepository's constructor
                // parameters. Each must have a definition in one of the loaded groups, or the
                // first lookup fails.
                module.single<repository.VideoRepository> { repository.VideoRepository(get(), get(), get()) }
            }
            1 -> {
                // RemoteSettings and RemoteSession are singles, so they are shared. Most of this
                // group is factories, which hand each caller a new object.
                module.single<RemoteSettings>(definition = AppDefinitions.remoteSettings)
                // This binds java.io.File with no qualifier. Every unqualified get<File>()
                // anywhere in the graph receives this definition, built anew on each lookup.
                module.factory<File>(definition = AppDefinitions.cacheDirectory)
                module.factory<NetworkMonitor>(definition = AppDefinitions.networkMonitor)
                module.factory<UploadClient>(definition = AppDefinitions.uploadClient)
                module.single<RemoteSession>(definition = AppDefinitions.remoteSession)
                // RequestBuilder, HeaderProvider, ErrorHandler and JsonConverter are factories.
                // Each consumer that asks for one gets its own object.
                module.factory<RequestBuilder>(definition = AppDefinitions.requestBuilder)
                module.factory<HeaderProvider>(definition = AppDefinitions.headerProvider)
                module.factory<ErrorHandler>(definition = AppDefinitions.errorHandler)
                module.factory<JsonConverter>(definition = AppDefinitions.jsonConverter)
                // The interceptor is a factory too, with no qualifier and no secondary type.
                module.factory<RequestInterceptor>(definition = AppDefinitions.requestInterceptor)
                // The two ApiClient definitions differ only by qualifier, so Koin keeps them under
                // separate keys. A lookup has to pass named("auth") or named("noAuth") to reach
                // either one.
                module.factory<ApiClient>(named("auth"), AppDefinitions.authApiClient)
                // This is the second ApiClient key. It is built by a different Definition
                // reference than the "auth" one, and also anew on each lookup.
                module.factory<ApiClient>(named("noAuth"), AppDefinitions.noAuthApiClient)
                module.factory<ResponseParser>(definition = AppDefinitions.responseParser)
                // The backend the app calls: the Application's one instance.
                module.single<ApiService> { IxveLioApplication.instance.apiService.value }
            }
            2 -> {
                // AppSettings and PreferenceStore are factories. Any state kept in an instance's
                // own fields is not seen by other holders.
                module.factory<AppSettings>(definition = AppDefinitions.appSettings)
                module.factory<PreferenceStore>(definition = AppDefinitions.preferenceStore)
                // The analytics tracker and event logger are singles, so every consumer shares one
                // instance of each.
                module.single<AnalyticsTracker>(definition = AppDefinitions.analyticsTracker)
                module.single<EventLogger>(definition = AppDefinitions.eventLogger)
            }
            3 -> {
                // The repositories here are singles, taken from both DataDefinitions and
                // AppDefinitions. Which holder a definition comes from does not affect how it is
                // resolved.
                module.single<UserRepository>(definition = DataDefinitions.userRepository)
                module.single<ConfigRepository>(definition = DataDefinitions.configRepository)
                module.single<SubscriptionRepository>(definition = DataDefinitions.subscriptionRepository)
                module.single<FeatureRepository>(definition = DataDefinitions.featureRepository)
                module.single<UsageRepository>(definition = DataDefinitions.usageRepository)
                module.single<AccountManager>(definition = DataDefinitions.accountManager)
                module.single<AccountStore>(definition = DataDefinitions.accountStore)
                module.single<AssetRepository>(definition = DataDefinitions.assetRepository)
                module.single<ContentRepository>(definition = DataDefinitions.contentRepository)
                module.single<ProjectRepository>(definition = AppDefinitions.projectRepository)
                module.single<MediaRepository>(definition = AppDefinitions.mediaRepository)
                // Unlike its neighbours this is a factory: each lookup gets a fresh TaskRepository,
                // and it never goes through the eager check.
                module.factory<TaskRepository>(definition = AppDefinitions.taskRepository)
                module.single<CreditRepository>(definition = AppDefinitions.creditRepository)
                module.single<HistoryStore>(definition = AppDefinitions.historyStore)
                module.single<HistoryIndex>(definition = AppDefinitions.historyIndex)
                module.single<HistoryRepository>(definition = DataDefinitions.historyRepository)
                module.single<StorageManager>(definition = DataDefinitions.storageManager)
                module.single<CacheManager>(definition = DataDefinitions.cacheManager)
                // The database is a single, so one IxveLioDatabase exists per Koin application. It
                // is built on its first lookup, whether that lookup asks for the database or,
                // through its definition, for the DAO below.
                module.single<IxveLioDatabase>(definition = DataDefinitions.database)
                // The DAO is a single as well. Whatever its definition returns on the first lookup
                // is kept and handed to every later caller.
                module.single<EnhanceVideoTaskDao>(definition = DataDefinitions.enhanceVideoTaskDao)
            }
            4 -> {
                // The remote group holds two singles: the data source and the uploader.
                module.single<RemoteDataSource>(definition = DataDefinitions.remoteDataSource)
                module.single<RemoteUploader>(definition = DataDefinitions.remoteUploader)
            }
            else -> {
                // View models only, all factories. Each lookup builds a new instance and none is ever
                // eager, so this branch never reads createdAtStart.
                module.factory<DataViewModel>(definition = DataDefinitions.dataViewModel)
                // SplashViewModel takes no arguments, so nothing is resolved to build it.
                module.factory<SplashViewModel> { SplashViewModel() }
                module.factory<SubscriptionViewModel>(definition = ScreenDefinitions.subscriptionViewModel)
                module.factory<PremiumPlanViewModel>(definition = ScreenDefinitions.premiumPlanViewModel)
                module.factory<NorviTraViewModel>(definition = ScreenDefinitions.norviTraViewModel)
                module.factory<NorviTraRemoveBackgroundViewModel>(definition = ScreenDefinitions.norviTraRemoveBackgroundViewModel)
                module.factory<RemoveBackgroundViewModel>(definition = ScreenDefinitions.removeBackgroundViewModel)
                // layereditor.ExportViewModel is a type of its own. Its key does not clash with
                // any other ExportViewModel class.
                module.factory<layereditor.ExportViewModel>(definition = ScreenDefinitions.layerEditorExportViewModel)
                module.factory<templatecategory.TemplateCategoryViewModel>(definition = ScreenDefinitions.templateCategoryViewModel)
                module.factory<app.home.LimitedDealViewModel>(definition = ScreenDefinitions.limitedDealViewModel)
                module.factory<EnhanceTaskListViewModel>(definition = DataDefinitions.enhanceTaskListViewModel)
                // app.savevideo.EnhanceVideoViewModel and videoenhance.EnhanceVideoViewModel are
                // different classes with the same simple name. Koin keys them by class, so they
                // are two separate definitions, each from its own Definition reference.
                module.factory<EnhanceVideoViewModel>(definition = DataDefinitions.enhanceVideoViewModel)
                module.factory<EnhanceEditorViewModel>(definition = DataDefinitions.enhanceEditorViewModel)
                module.factory<videoenhance.EnhanceVideoViewModel>(definition = DataDefinitions.enhanceResultViewModel)
                // HomeViewModel (written with its pending screen): module.factory<HomeViewModel>(definition = ScreenDefinitions.homeViewModel)
                module.factory<SessionViewModel>(definition = ScreenDefinitions.sessionViewModel)
                module.factory<ToolsViewModel>(definition = ScreenDefinitions.toolsViewModel)
                module.factory<AlbumViewModel>(definition = EditorDefinitions.albumViewModel)
                module.factory<ImagePickerViewModel>(definition = EditorDefinitions.imagePickerViewModel)
                // PickerExtras is built with the Android context, and a new one is made on each
                // lookup.
                module.factory<ixvelio.app.remove.screen.picker.PickerExtras> { ixvelio.app.remove.screen.picker.PickerExtras(androidContext()) }
                module.factory<VideoPickerViewModel>(definition = EditorDefinitions.videoPickerViewModel)
                module.factory<ResultViewModel>(definition = EditorDefinitions.resultViewModel)
                module.factory<EditorMenuViewModel>(definition = EditorDefinitions.editorMenuViewModel)
                module.factory<EditorViewModel>(definition = DataDefinitions.editorViewModel)
                // ShareViewModel, and GalleryLayerViewModel further down, are plain factories too,
                // with no qualifier and no secondary type.
                module.factory<ShareViewModel>(definition = DataDefinitions.shareViewModel)
                module.factory<EditorToolsViewModel>(definition = DataDefinitions.editorToolsViewModel)
                module.factory<LayersViewModel>(definition = DataDefinitions.layersViewModel)
                module.factory<MaskViewModel>(definition = DataDefinitions.maskViewModel)
                module.factory<PhotoViewModel>(definition = DataDefinitions.photoViewModel)
                module.factory<OnboardingViewModel>(definition = DataDefinitions.onboardingViewModel)
                // AnimeEffectsViewModel (still in pending/): module.factory<AnimeEffectsViewModel>(definition = DataDefinitions.animeEffectsViewModel)
                module.factory<PreviewViewModel>(definition = DataDefinitions.previewViewModel)
                module.factory<PurchaseViewModel>(definition = DataDefinitions.purchaseViewModel)
                module.factory<GuideViewModel>(definition = DataDefinitions.guideViewModel)
                module.factory<HelpViewModel>(definition = DataDefinitions.helpViewModel)
                // EditBackgroundViewModel (written with its pending screen): module.factory<EditBackgroundViewModel>(definition = DataDefinitions.editBackgroundViewModel)
                module.factory<ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel> { ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel(app.image.ops.ImageUtils, get(), androidContext(), get()) }
                module.factory<CropViewModel>(definition = DataDefinitions.cropViewModel)
                module.factory<BrushViewModel>(definition = ScreenDefinitions.brushViewModel)
                module.factory<FilterViewModel>(definition = ScreenDefinitions.filterViewModel)
                // SkyWizardViewModel (written with its pending screen): module.factory<SkyWizardViewModel>(definition = ScreenDefinitions.skyWizardViewModel)
                module.factory<SkyWizardViewModel>(definition = ScreenDefinitions.skyWizardViewModel)
                module.factory<PaletteViewModel>(definition = ScreenDefinitions.paletteViewModel)
                module.factory<ProfilePhotoViewModel>(definition = ScreenDefinitions.profilePhotoViewModel)
                module.factory<RemoveObjectViewModel>(definition = ScreenDefinitions.removeObjectViewModel)
                module.factory<PhotoResultViewModel>(definition = ScreenDefinitions.photoResultViewModel)
                module.factory<OutputViewModel>(definition = ScreenDefinitions.outputViewModel)
                // VideoViewModel (written with its pending screen): module.factory<VideoViewModel>(definition = ScreenDefinitions.videoViewModel)
                module.factory<VideoEditViewModel>(definition = ScreenDefinitions.videoEditViewModel)
                module.factory<VideoResultViewModel>(definition = ScreenDefinitions.videoResultViewModel)
                module.factory<RestoreViewModel>(definition = ScreenDefinitions.restoreViewModel)
                // RestyleViewModel and EnhanceViewModel share one shape: the context first, then
                // two dependencies resolved by type.
                module.factory<restyle.RestyleViewModel> { restyle.RestyleViewModel(androidContext(), get(), get()) }
                module.factory<app.enhance2.EnhanceViewModel> { app.enhance2.EnhanceViewModel(androidContext(), get(), get()) }
                // These three view models share one argument order: ImageUtils, a resolved
                // dependency, the context, then two more resolved dependencies.
                module.factory<ixvelio.app.remove.screen.anime.effects.AnimeEffectsViewModel> { ixvelio.app.remove.screen.anime.effects.AnimeEffectsViewModel(app.image.ops.ImageUtils, get(), androidContext(), get(), get()) }
                module.factory<anime.result.AnimeResultViewModel> { anime.result.AnimeResultViewModel(app.image.ops.ImageUtils, get(), androidContext(), get(), get()) }
                module.factory<app.restore.ui.RestorationViewModel> { app.restore.ui.RestorationViewModel(app.image.ops.ImageUtils, get(), androidContext(), get(), get()) }
                // SurveyViewModel has one resolved dependency fewer than the three above, so its
                // list ends after the context with a single get().
                module.factory<onboarding.SurveyViewModel> { onboarding.SurveyViewModel(app.image.ops.ImageUtils, get(), androidContext(), get()) }
                // Here the argument order differs from the neighbours: the context comes first and
                // ImageUtils fourth, following this constructor's own parameter order.
                module.factory<onboarding.OnboardingWalkthroughViewModel> { onboarding.OnboardingWalkthroughViewModel(androidContext(), get(), get(), app.image.ops.ImageUtils, get()) }
                module.factory<CanvasViewModel>(definition = ScreenDefinitions.canvasViewModel)
                module.factory<CaptionViewModel>(definition = ScreenDefinitions.captionViewModel)
                module.factory<StickerViewModel>(definition = ScreenDefinitions.stickerViewModel)
                module.factory<SnapEditorViewModel>(definition = ScreenDefinitions.snapEditorViewModel)
                module.factory<ShapesViewModel>(definition = ScreenDefinitions.shapesViewModel)
                // GraphicMenuViewModel (still in pending/): module.factory<GraphicMenuViewModel>(definition = ScreenDefinitions.graphicMenuViewModel)
                module.factory<FramesViewModel>(definition = ScreenDefinitions.framesViewModel)
                // StockViewModel (still in pending/): module.factory<StockViewModel>(definition = ScreenDefinitions.stockViewModel)
                module.factory<ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel> { ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel(app.melvovan.data.StockSource(get(), androidContext()), app.image.ops.ImageUtils, get(), androidContext(), get()) }
                module.factory<ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicMenuViewModel> { ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicMenuViewModel(app.image.ops.ImageUtils, get(), androidContext(), get()) }
                // ColorViewModel takes no arguments, so nothing is resolved to build it.
                module.factory<app.color.ColorViewModel> { app.color.ColorViewModel() }
                // CollectionViewModel follows the same argument order as GraphicMenuViewModel
                // above it: ImageUtils, a resolved dependency, the context, then one more.
                module.factory<app.melvovan.insertlayer.CollectionViewModel> { app.melvovan.insertlayer.CollectionViewModel(app.image.ops.ImageUtils, get(), androidContext(), get()) }
                module.factory<BackgroundGenerationViewModel>(definition = ScreenDefinitions.backgroundGenerationViewModel)
                module.factory<LayerEditorViewModel>(definition = ScreenDefinitions.layerEditorViewModel)
                // GalleryLayerViewModel (written with its pending screen): module.factory<GalleryLayerViewModel>(definition = ScreenDefinitions.galleryLayerViewModel)
                // ExportViewModel (app.norvitra.ui, still in pending/): module.factory<ExportViewModel>(definition = ScreenDefinitions.exportViewModel)
                module.factory<GenerateViewModel>(definition = ScreenDefinitions.generateViewModel)
                module.factory<DesignViewModel>(definition = ScreenDefinitions.designViewModel)
                module.factory<BatchViewModel>(definition = ScreenDefinitions.batchViewModel)
                module.factory<KitsViewModel>(definition = ScreenDefinitions.kitsViewModel)
                // These last three definitions come from EditorDefinitions and are factories, like
                // the rest of this branch.
                module.factory<KitDetailViewModel>(definition = EditorDefinitions.kitDetailViewModel)
                module.factory<AssetsViewModel>(definition = EditorDefinitions.assetsViewModel)
                module.factory<AssetDetailViewModel>(definition = EditorDefinitions.assetDetailViewModel)
            }
        }
    }

    /**
     * This is the Function1 entry point declared by Lambda<Unit>(1). It lets an instance be passed
     * wherever a module body taking a Module is expected, and it only runs define.
     */
    override fun invoke(module: Module) {
        define(module)
    }

    companion object {
        /**
         * Id 0 is the app group: sessions, notifications, gallery, ads, the video downloader and
         * the workers.
         */
        @JvmField
        val appModule = ModuleDefinition(0)

        /**
         * Id 1 is the network group: remote settings and session, request helpers, both qualified
         * ApiClients and ApiService.
         */
        @JvmField
        val networkModule = ModuleDefinition(1)

        /**
         * Id 2 holds settings, preferences and the two analytics singles.
         */
        @JvmField
        val analyticsModule = ModuleDefinition(2)

        /**
         * Id 3 holds the repositories, the history and storage types, the database and its DAO.
         */
        @JvmField
        val dataModule = ModuleDefinition(3)

        /**
         * Id 4 holds only the remote data source and uploader.
         */
        @JvmField
        val remoteModule = ModuleDefinition(4)

        /**
         * Id 5 has no branch of its own. It reaches define's else branch, which registers the view
         * models.
         */
        @JvmField
        val viewModelModule = ModuleDefinition(5)

        /** The Koin modules the Application loads: `startKoin { modules(appModules) }`. */
        @JvmField
        val appModules: List<Module> = listOf(appModule, networkModule, analyticsModule, dataModule, remoteModule,
            viewModelModule).map { module(moduleDeclaration = it) }

        /**
         * Binds a worker as a factory under the qualifier named after its class, with ListenableWorker as a
         * secondary type: the key AppWorkerFactory looks up. Its definition gets the WorkerParameters as parameter.
         */
        inline fun <reified W : ListenableWorker> Module.workerOf(noinline definition: Definition<W>) =
            factory(named(W::class.java.name), definition) bind ListenableWorker::class
    }
}
