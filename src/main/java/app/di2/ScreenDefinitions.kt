/*
 * Supplies the Koin definition lambdas that build the app's screen view models when requested. The
 * first group takes no arguments. Most of the rest begin with one argument order: ImageUtils, a
 * get(), the Context Koin was started with, and another get(). That is the order EnhanceViewModel
 * uses for SubscriptionViewModel's constructor. Each get() resolves by its parameter's type, so
 * each such model needs those types defined in the running graph. Helpers built inline with a
 * constructor, rather than through get(), are new on every invocation and passed to that one model
 * only.
 */
package app.di2

import app.fragment.SubscriptionViewModel
import app.image.ops.ImageUtils
import app.image.ops.ImageConfig
import app.image.ops.ImageSaveDependencies
import app.image.ops.TaskStacks
import app.removeobject.RemoveObjectViewModel
import org.koin.android.ext.koin.androidApplication
import batch.BatchViewModel
import brush.BrushViewModel
import canvas.CanvasViewModel
import caption.CaptionViewModel
import design.DesignViewModel
import frames.FramesViewModel
import generate.GenerateViewModel
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.remove.screen.photoeditor.filter.FilterViewModel
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import kits.KitsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import output.OutputViewModel
import palette.PaletteViewModel
import passporthome.NorviTraViewModel
import passportremovebg.NorviTraRemoveBackgroundViewModel
import removebg.editor.actions.RemoveBackgroundViewModel
import photo.PhotoResultViewModel
import plan.PremiumPlanViewModel
import restore.RestoreViewModel
import session.SessionViewModel
import shapes.ShapesViewModel
import snapeditor.LayerEditorViewModel
import snapeditor.SnapEditorViewModel
import sticker.StickerViewModel
import tools.ToolsViewModel
import video.VideoEditViewModel
import video.VideoResultViewModel
import app.history.HistoryManager
import app.home.LimitedDealViewModel
import app.image.ops.NetworkInfoProvider

/** The screens' view-model definitions of the Koin modules in [ModuleDefinition]. */
object ScreenDefinitions {
    /**
     * These take no constructor arguments, so their lambdas depend on no other Koin definition.
     */
    val sessionViewModel: Definition<SessionViewModel> = { SessionViewModel() }
    val toolsViewModel: Definition<ToolsViewModel> = { ToolsViewModel() }
    val brushViewModel: Definition<BrushViewModel> = { BrushViewModel() }
    val paletteViewModel: Definition<PaletteViewModel> = { PaletteViewModel() }
    val photoResultViewModel: Definition<PhotoResultViewModel> = { PhotoResultViewModel() }
    val outputViewModel: Definition<OutputViewModel> = { OutputViewModel() }
    val videoEditViewModel: Definition<VideoEditViewModel> = { VideoEditViewModel() }
    val videoResultViewModel: Definition<VideoResultViewModel> = { VideoResultViewModel() }
    val restoreViewModel: Definition<RestoreViewModel> = { RestoreViewModel() }
    val canvasViewModel: Definition<CanvasViewModel> = { CanvasViewModel() }
    val captionViewModel: Definition<CaptionViewModel> = { CaptionViewModel() }
    val stickerViewModel: Definition<StickerViewModel> = { StickerViewModel() }
    val snapEditorViewModel: Definition<SnapEditorViewModel> = { SnapEditorViewModel() }
    val shapesViewModel: Definition<ShapesViewModel> = { ShapesViewModel() }
    val framesViewModel: Definition<FramesViewModel> = { FramesViewModel() }
    val backgroundGenerationViewModel: Definition<BackgroundGenerationViewModel> = { BackgroundGenerationViewModel() }
    val layerEditorViewModel: Definition<LayerEditorViewModel> = { LayerEditorViewModel() }
    val generateViewModel: Definition<GenerateViewModel> = { GenerateViewModel() }
    val designViewModel: Definition<DesignViewModel> = { DesignViewModel() }
    val batchViewModel: Definition<BatchViewModel> = { BatchViewModel() }
    val kitsViewModel: Definition<KitsViewModel> = { KitsViewModel() }
    /**
     * ImageUtils is passed as the object itself and is never looked up in Koin, so a different
     * ImageUtils definition registered in Koin would not reach these models.
     */
    val filterViewModel: Definition<FilterViewModel> = { FilterViewModel(ImageUtils, get(), androidContext(), get()) }
    val profilePhotoViewModel: Definition<ProfilePhotoViewModel> = { ProfilePhotoViewModel(ImageUtils, get(), androidContext(), get()) }
    val skyWizardViewModel: Definition<SkyWizardViewModel> = { SkyWizardViewModel(ImageUtils, get(), androidContext(), get()) }
    /**
     * ImageSaveDependencies and ImageConfig are both built over the Application with one more
     * get() and ImageUtils, and TaskStacks is new. All three are created per invocation, so two
     * RemoveObjectViewModel instances never share their stacks or settings.
     */
    val removeObjectViewModel: Definition<RemoveObjectViewModel> = {
        RemoveObjectViewModel(ImageUtils, get(), androidContext(), get(), ImageSaveDependencies(androidApplication(), get(), ImageUtils), ImageConfig(androidApplication(), get(), ImageUtils), TaskStacks())
    }
    /**
     * EnhanceViewModel passes this constructor ImageUtils, a SubscriptionRepository, a Context and
     * an ApiService, in this order. So the two get() calls here resolve those two types.
     */
    val subscriptionViewModel: Definition<SubscriptionViewModel> = { SubscriptionViewModel(ImageUtils, get(), androidContext(), get()) }
    val premiumPlanViewModel: Definition<PremiumPlanViewModel> = { PremiumPlanViewModel(ImageUtils, get(), androidContext(), get()) }
    /**
     * NorviTraViewModel and NorviTraRemoveBackgroundViewModel take the same four arguments; the
     * two lines differ only in the class built.
     */
    val norviTraViewModel: Definition<NorviTraViewModel> = { NorviTraViewModel(ImageUtils, get(), androidContext(), get()) }
    val norviTraRemoveBackgroundViewModel: Definition<NorviTraRemoveBackgroundViewModel> = { NorviTraRemoveBackgroundViewModel(ImageUtils, get(), androidContext(), get()) }
    val removeBackgroundViewModel: Definition<RemoveBackgroundViewModel> = { RemoveBackgroundViewModel(ImageUtils, get(), androidContext(), get()) }
    /**
     * The fully qualified names reach packages this file does not import. The constructor shape is
     * the same as the lines above.
     */
    val layerEditorExportViewModel: Definition<layereditor.ExportViewModel> = { layereditor.ExportViewModel(ImageUtils, get(), androidContext(), get()) }
    val templateCategoryViewModel: Definition<templatecategory.TemplateCategoryViewModel> = { templatecategory.TemplateCategoryViewModel(ImageUtils, get(), androidContext(), get()) }
    // Home's limited deal and popups; its SavedStateHandle comes from the activity's viewModel() lookup.
    val limitedDealViewModel: Definition<LimitedDealViewModel> = {
        LimitedDealViewModel(get(), ImageUtils, get(), androidContext(), get(), NetworkInfoProvider(), HistoryManager())
    }
}
