/*
 * Koin definitions for repositories, the Room database and view models. Definitions that need
 * collaborators get them with get(). Koin resolves each get() by the constructor parameter's type
 * from the registered definitions, so every such type must be registered or creation fails at run
 * time. ImageUtils and RemoteConfigs are passed directly as objects. The DAO definition resolves
 * the database definition, so asking for the DAO builds the database when Koin provides a new one.
 */
package app.di2

import account.AccountManager
import account.AccountStore
import androidx.room.Room
import app.enhance3.EnhanceVideoTaskDao
import app.image.ops.ImageUtils
import app.image.ops.RemoteConfigs
import app.image.ops.VideoDownloader
import app.photoeditor.state.EditorViewModel
import app.savevideo.EnhanceVideoViewModel
import app.videoenhance.EnhanceTaskListViewModel
import cache.CacheManager
import editor.EditorToolsViewModel
import guide.GuideViewModel
import help.HelpViewModel
import history.HistoryRepository
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.repository.room.IxveLioDatabase
import ixvelio.app.remove.screen.removebg.crop.CropViewModel
import layers.LayersViewModel
import mask.MaskViewModel
import onboarding.OnboardingViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import photo.PhotoViewModel
import preview.PreviewViewModel
import purchase.PurchaseViewModel
import remote.RemoteDataSource
import remote.RemoteUploader
import repository.AssetRepository
import repository.ConfigRepository
import repository.ContentRepository
import repository.DataViewModel
import repository.FeatureRepository
import repository.UsageRepository
import repository.UserRepository
import share.ShareViewModel
import storage.StorageManager
import videoenhance.EnhanceEditorViewModel

/** The data-layer and some view-model definitions of the Koin modules in [ModuleDefinition]. */
object DataDefinitions {
    /**
     * These repositories are built with no arguments.
     */
    val userRepository: Definition<UserRepository> = { UserRepository() }
    val configRepository: Definition<ConfigRepository> = { ConfigRepository() }
    /** Play Billing for the app's context, the plans Remote Config lists, and the backend. */
    val subscriptionRepository: Definition<SubscriptionRepository> = { SubscriptionRepository(androidContext(), RemoteConfigs, get()) }
    /**
     * None of these take dependencies either, so they can be created in any order.
     */
    val featureRepository: Definition<FeatureRepository> = { FeatureRepository() }
    val usageRepository: Definition<UsageRepository> = { UsageRepository() }
    val accountManager: Definition<AccountManager> = { AccountManager() }
    val accountStore: Definition<AccountStore> = { AccountStore() }
    val assetRepository: Definition<AssetRepository> = { AssetRepository() }
    val contentRepository: Definition<ContentRepository> = { ContentRepository() }
    val historyRepository: Definition<HistoryRepository> = { HistoryRepository() }
    val storageManager: Definition<StorageManager> = { StorageManager() }
    val cacheManager: Definition<CacheManager> = { CacheManager() }
    /** The app's Room database (the video enhance tasks), in the file named after the class. */
    val database: Definition<IxveLioDatabase> = { Room.databaseBuilder(androidContext(), IxveLioDatabase::class.java, "IxveLioDatabase").build() }
    /**
     * Takes the DAO from whatever IxveLioDatabase instance Koin resolves for this request.
     */
    val enhanceVideoTaskDao: Definition<EnhanceVideoTaskDao> = { get<IxveLioDatabase>().dao }
    /**
     * Remote data types with no-argument constructors.
     */
    val remoteDataSource: Definition<RemoteDataSource> = { RemoteDataSource() }
    val remoteUploader: Definition<RemoteUploader> = { RemoteUploader() }
    /**
     * These view models have no constructor arguments. Each call builds a new one unless the
     * registration says otherwise.
     */
    val dataViewModel: Definition<DataViewModel> = { DataViewModel() }
    val shareViewModel: Definition<ShareViewModel> = { ShareViewModel() }
    val editorToolsViewModel: Definition<EditorToolsViewModel> = { EditorToolsViewModel() }
    val layersViewModel: Definition<LayersViewModel> = { LayersViewModel() }
    val maskViewModel: Definition<MaskViewModel> = { MaskViewModel() }
    val photoViewModel: Definition<PhotoViewModel> = { PhotoViewModel() }
    val onboardingViewModel: Definition<OnboardingViewModel> = { OnboardingViewModel() }
    val previewViewModel: Definition<PreviewViewModel> = { PreviewViewModel() }
    val purchaseViewModel: Definition<PurchaseViewModel> = { PurchaseViewModel() }
    val guideViewModel: Definition<GuideViewModel> = { GuideViewModel() }
    val helpViewModel: Definition<HelpViewModel> = { HelpViewModel() }
    val cropViewModel: Definition<CropViewModel> = { CropViewModel() }
    /**
     * Apart from the ImageUtils object and the context, the two get() calls are resolved by the
     * types of the constructor's second and fourth parameters.
     */
    val editorViewModel: Definition<EditorViewModel> = { EditorViewModel(ImageUtils, get(), androidContext(), get()) }
    /**
     * Needs one resolved dependency, whose type comes from the constructor.
     */
    val enhanceTaskListViewModel: Definition<EnhanceTaskListViewModel> = { EnhanceTaskListViewModel(get()) }
    /**
     * Takes androidApplication(), not androidContext(), because its first constructor parameter
     * wants the Application itself.
     */
    val enhanceVideoViewModel: Definition<EnhanceVideoViewModel> = { EnhanceVideoViewModel(androidApplication(), get(), ImageUtils, get(), get()) }
    /**
     * Same argument shape as the editor view model: ImageUtils, a resolved dependency, the context
     * and another resolved dependency.
     */
    val enhanceEditorViewModel: Definition<EnhanceEditorViewModel> = { EnhanceEditorViewModel(ImageUtils, get(), androidContext(), get()) }
    /**
     * A different class from the imported EnhanceVideoViewModel. It is written out in full because
     * app.savevideo.EnhanceVideoViewModel already holds that simple name in this file.
     */
    val enhanceResultViewModel: Definition<videoenhance.EnhanceVideoViewModel> = { videoenhance.EnhanceVideoViewModel(ImageUtils, get(), androidContext(), get(), get()) }
    /**
     * The third constructor argument is Unit itself, passed as a value; the other two
     * non-application arguments are resolved by type.
     */
    val videoDownloader: Definition<VideoDownloader> = { VideoDownloader(androidApplication(), get(), Unit, get()) }
}
