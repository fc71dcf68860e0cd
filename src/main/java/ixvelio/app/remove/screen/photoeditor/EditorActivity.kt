/*
 * Runs a photo editing screen with five tools (filter, crop, adjust, stickers and text), each with
 * its own bottom menu and a shared preview view. onCreate first builds every menu and wires the
 * buttons and listeners to this activity, then collects the flows of two view models: one supplies
 * editor states, the save result and slider and original-image visibility, and the other supplies
 * adjustment lists, filter results and preview thumbnails. Tool switches and filter picks push
 * EditorState entries into the editor view model's history. The undo, redo, revert and save
 * buttons compare that history with recentStates, the baseline of saved or initial states. Saving
 * asks resolveCaptureUri whether the current tool changed anything, renders the view to a bitmap
 * and writes it as a PNG; the tier sheet either opens the plans screen or plays an ad and then
 * saves. pendingJob is shared by filter picks and is replaced on each pick, so at most one filter
 * apply stays pending from this class.
 */
package ixvelio.app.remove.screen.photoeditor

import ads.AdManager
import analytics.AnalyticsLogger
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.fragment.BaseToolActivity
import com.google.android.material.slider.Slider
import databinding.ActivityEditorBinding
import app.photoeditor.state.FilterDefaults
import app.photoeditor.state.EditorStateHolder
import app.photoeditor.state.EditorViewModel
import graphics.GraphicChangeListener
import imagefilter.FilterType
import java.io.File
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import popup.PopupListener
import plan.DealType
import saving.SaveState
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustFilterItem
import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustListener
import ixvelio.app.remove.screen.photoeditor.crop.CropItem
import ixvelio.app.remove.screen.photoeditor.crop.CropListener
import ixvelio.app.remove.screen.photoeditor.crop.CustomCropItem
import ixvelio.app.remove.screen.photoeditor.crop.Ratio45CropItem
import ixvelio.app.remove.screen.photoeditor.crop.Ratio916CropItem
import ixvelio.app.remove.screen.photoeditor.crop.SquareCropItem
import ixvelio.app.remove.screen.photoeditor.filter.FilterItem
import ixvelio.app.remove.screen.photoeditor.filter.FilterListener
import ixvelio.app.remove.screen.photoeditor.filter.FilterMenu
import ixvelio.app.remove.screen.photoeditor.filter.FilterTab
import ixvelio.app.remove.screen.photoeditor.filter.FilterViewModel
import ixvelio.app.remove.screen.photoeditor.navigation.EditorTool
import ixvelio.app.remove.screen.photoeditor.navigation.ToolSelectListener
import ixvelio.app.remove.screen.photoeditor.stickers.StickerListener
import ixvelio.app.remove.screen.photoeditor.view.EditorToolMenuView
import ixvelio.app.remove.screen.photoeditor.view.SnapPhotoEditorView
import app.norvitra.SnapNavigator
import textmenu.TextListener
import app.work.isCropTool
import app.work.isStickainsOrTextTool
import app.photoeditor.state.saveBitmapCoroutine
import ixvelio.app.remove.screen.photoeditor.text.editorTextMenu
import ixvelio.app.remove.screen.photoeditor.text.input.TextInputDialogFragment
import kotlinx.coroutines.flow.filterNotNull
import flow.collectWithLifecycle
import ext.showSavedResult
import util.isDefaultFilter
import android.graphics.BitmapFactory
import app.photoeditor.state.EditorActionLambda
import app.photoeditor.state.EditorFilterState
import app.photoeditor.state.EditorGraphicState
import app.photoeditor.state.EditorToolbarClickListener
import app.photoeditor.state.EditorUiModel
import app.photoeditor.state.loadEditorState
import app.sticker.view.ImageStickerView
import app.sticker.view.TextStickerView
import app.ui2.runOnIo
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import ixvelio.app.remove.screen.photoeditor.filter.FilterState
import ixvelio.app.remove.screen.photoeditor.stickers.RecentStickerTab
import ixvelio.app.remove.screen.photoeditor.stickers.StickerTabList
import ixvelio.app.remove.screen.photoeditor.stickers.pager.StickerItem

/**
 * Each menu and dialog calls back into this activity through the listener interfaces it
 * implements. The base class reaches the editor view model through getToolViewModel, and
 * toolViewModel below is that same object.
 */
class EditorActivity : BaseToolActivity(), AdjustListener, FilterListener,
    CropListener, StickerListener, TextListener,
    GraphicChangeListener, PopupListener, ToolSelectListener, app.popup.SelectTierListener {

    private var editorState: EditorState? = null
    /** The one pending filter apply (ApplyFilterCoroutine): a newer one cancels it. */
    @JvmField var pendingJob: Job? = null

    /**
     * Created lazily on first access and handed to the base class by getToolViewModel, so
     * toolViewModel and editorViewModel name the same instance in this class.
     */
    private val editorViewModel: EditorViewModel by viewModel()
    /** Lazy, as the filter-preview coroutines read it (ThumbnailFilterCoroutine, applyFilter). */
    @JvmField val filterViewModel: Lazy<FilterViewModel> = viewModel()
    /**
     * Resolves the lazy on every read; the first read happens in onCreate after super.onCreate,
     * which creates the filter view model.
     */
    private val filterVm: FilterViewModel get() = filterViewModel.value

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be touched on the main
     * thread. Its first read is setContentView in onCreate, and the layout is inflated there.
     */
    private val binding: ActivityEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEditorBinding.inflate(layoutInflater)
    }

    /**
     * Injected lazily; only observePremiumState reads it, to play the ad that comes before a
     * basic-tier save.
     */
    private val adManager: AdManager by inject()

    /**
     * registerForActivityResult runs in the property initializer, during construction, which is
     * before the activity is started, as the API requires.
     */
    private val premiumLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code and data are ignored; the save button is recomputed so that it shows
            // whatever isLimitReached reports once the plans screen closes.
            updateSaveButtonState()
        }

    /**
     * Supplies the base class with the editor view model, which holds the history, the current
     * tool and uri, the cached bitmap and the save state.
     */
    override fun getToolViewModel(): EditorViewModel = editorViewModel

    /**
     * Both accessors go through the binding, so they can only be read after onCreate has inflated
     * it.
     */
    val editorToolMenu: EditorToolMenuView
        get() = binding.editorToolMenu

    val snapPhotoEditorView: SnapPhotoEditorView
        get() = binding.snapPhotoEditorView

    /**
     * The order inside is: the fragment listener, super, the content view, the initial state, the
     * buttons, the menus, the sliders and then the flow collectors. The menus must exist before
     * the collectors can push states into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // A text dialog restored with this screen places its text here too.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment -> (fragment as? TextInputDialogFragment)?.listener = ::addText }
        // The attach listener is registered before super.onCreate because super restores saved
        // fragments. A TextInputDialogFragment recreated after a configuration change gets its
        // listener set only if the listener is already in place.
        super.onCreate(savedInstanceState)

        // The first read of binding, so the layout is inflated here.
        setContentView(binding.root)

        AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_LAUNCH", Bundle())

        with(toolViewModel) {
            // When the intent carries no data, the image is read from the decoder's temp image
            // path as a file Uri.
            originUri = intent.data ?: Uri.fromFile(File(imageDecoder.getTempImagePath()))
            // The initial state pairs the view model's current tool with the origin uri. It is the
            // entry that undo cannot go past.
            val state = EditorState(currentTool, originUri)

            // A crop state goes through the suspending saveStateCoroutine in viewModelScope; any
            // other tool pushes its state at once. Both add it to the history.
            if (state.tool != EditorTool.CROP) pushState(state, addToHistory = true)
            else viewModelScope.launch { saveStateCoroutine(state, addToHistory = true) }

            // Whatever is on top of the undo history is copied into recentStates and becomes the
            // baseline. While that entry is still on top, the save button stays disabled and back
            // leaves without asking.
            history.peekUndo()?.let { recentStates.add(it) }
        }

        binding.toolbar.btnBack.setOnClickListener { onBackPressed() }
        // The number passed to EditorToolbarClickListener picks which toolbar action it runs.
        // Revert, undo and redo each pass their own number.
        binding.toolbar.btnRevert.setOnClickListener(EditorToolbarClickListener(this, 1))
        // Save runs EditorActionLambda with 3, the same number that the crop header's apply passes
        // to EditorToolbarClickListener.
        binding.toolbar.btnSave.setOnClick {
            EditorActionLambda(3, this@EditorActivity)()
        }
        // Adding, moving or removing graphics on the photo reports back here through
        // GraphicChangeListener.
        snapPhotoEditorView.setGraphicListener(this)
        // The listener returns true for every event, so each touch on the compare button is
        // consumed and no click handling follows.
        binding.btnCompare.setOnTouchListener { _, _ -> true }

        binding.btnUndo.setOnClickListener(EditorToolbarClickListener(this, 4))
        binding.btnRedo.setOnClickListener(EditorToolbarClickListener(this, 5))

        // The untouched image sits under the editor view. setOriginalImageVisible shows or hides
        // it as showOriginalState changes.
        binding.imgOriginal.setImageURI(toolViewModel.originUri)
        // The bottom navigation lists the five tools in this order, and a tap reaches
        // onToolSelected.
        binding.mainBottomNavigation.run {
            setItemSpacingDp(16)
            setTools(
                listOf(
                    EditorTool.FILTER,
                    EditorTool.CROP,
                    EditorTool.ADJUST,
                    EditorTool.STICKERS,
                    EditorTool.TEXT
                )
            )
            listener = this@EditorActivity
        }

        // Closing the crop header goes through onBackPressed. For the crop tool, that clears the
        // uri instead of leaving the screen.
        binding.editorToolHeader.setOnCloseClickListener { onBackPressed() }
        binding.editorToolHeader.setOnApplyClickListener {
            EditorToolbarClickListener(this@EditorActivity, 3).onClick(it)
        }

        // Each tool menu reports its picks to the matching on…Selected method below.
        binding.editorToolMenu.menuCrop.setCropListener(this)
        binding.editorToolMenu.menuFilter.setFilterListener(this)
        binding.editorToolMenu.menuAdjust.setAdjustListener(this)
        binding.editorToolMenu.menuSticker.setStickerListener(this)
        binding.editorToolMenu.menuText.setTextListener(this)
        // Each CustomCropItem repeats its label's ratio as two numbers; for example, "3:4" is
        // given 3 and 4. The other entries are shared crop objects.
        binding.editorToolMenu.menuCrop.setCropOptions(
            listOf(
                CropItem.RATIO_ORIGINAL,
                CropItem.FLIP,
                CropItem.RESET,
                CropItem.FREE,
                CustomCropItem("1:1", R.drawable.ic_ratio_1_1, 1, 1),
                CustomCropItem("2:3", R.drawable.ic_ratio_2_3, 2, 3),
                CustomCropItem("3:4", R.drawable.ic_ratio_3_4, 3, 4),
                CustomCropItem("16:9", R.drawable.ic_ratio_16_9, 16, 9),
                CustomCropItem("9:16", R.drawable.ic_ratio_9_16, 9, 16),
                SquareCropItem,
                Ratio916CropItem,
                Ratio45CropItem
            )
        )

        // Every tab begins with FilterDefaults.noFilter, so the no-filter choice is reachable from
        // whichever tab is open.
        binding.editorToolMenu.menuFilter.setFilterMenu(
            FilterMenu(
                listOf(
                    FilterDefaults.recentFilter,
                    FilterTab(
                        R.string.editor_tool_filter_tab_trendy,
                        listOf(
                            FilterDefaults.noFilter,
                            FilterItem(
                                "Brightness",
                                R.string.editor_tool_filter_brightness,
                                FilterType.BRIGHTNESS,
                                60f
                            ),
                            FilterItem(
                                "Contrast",
                                R.string.editor_tool_filter_contrast,
                                FilterType.CONTRAST,
                                69f
                            ),
                            FilterItem(
                                "Saturation",
                                R.string.editor_tool_filter_saturation,
                                FilterType.SATURATION,
                                69f
                            ),
                            FilterItem(
                                "Vignette",
                                R.string.editor_tool_filter_vignette,
                                FilterType.VIGNETTE,
                                69f
                            ),
                            FilterItem(
                                "Haze",
                                R.string.editor_tool_filter_haze,
                                FilterType.HAZE,
                                69f
                            ),
                            FilterItem(
                                "Gamma",
                                R.string.editor_tool_filter_gamma,
                                FilterType.GAMMA,
                                69f
                            ),
                            FilterItem(
                                "Gray Scale",
                                R.string.editor_tool_filter_grayscale,
                                FilterType.GRAYSCALE,
                                69f
                            ),
                            FilterItem(
                                "Hue",
                                R.string.editor_tool_filter_hue,
                                FilterType.HUE,
                                69f
                            ),
                            FilterItem(
                                "Balance",
                                R.string.editor_tool_filter_white_balance,
                                FilterType.WHITE_BALANCE,
                                69f
                            ),
                            FilterItem(
                                "Pixelation",
                                R.string.editor_tool_filter_pixelation,
                                FilterType.PIXELATION,
                                20f
                            ),
                            FilterItem(
                                "Sharpen",
                                R.string.editor_tool_filter_sharpen,
                                FilterType.SHARPEN,
                                69f
                            ),
                            FilterItem(
                                "Highlight",
                                R.string.editor_tool_filter_highlight_shadow,
                                FilterType.HIGHLIGHT_SHADOW,
                                69f
                            ),
                            FilterItem(
                                "Zoom Blur",
                                R.string.editor_tool_filter_zoom_blue,
                                FilterType.ZOOM_BLUR,
                                69f
                            ),
                            FilterItem(
                                "Kuwahara",
                                R.string.editor_tool_filter_kuwahara,
                                FilterType.KUWAHARA,
                                69f
                            ),
                            FilterItem(
                                "Mono",
                                R.string.editor_tool_filter_monochrome,
                                FilterType.MONOCHROME,
                                69f
                            ),
                            FilterItem(
                                "Dilation",
                                R.string.editor_tool_filter_dilation,
                                FilterType.DILATION,
                                69f
                            ),
                            FilterItem(
                                "Dilation 2",
                                R.string.editor_tool_filter_rgb_dilation,
                                FilterType.RGB_DILATION,
                                69f
                            ),
                            FilterItem(
                                "Gaussian",
                                R.string.editor_tool_filter_gaussian,
                                FilterType.GAUSSIAN_BLUR,
                                69f
                            ),
                            FilterItem(
                                "Bulge",
                                R.string.editor_tool_filter_bulge_distortion,
                                FilterType.BULGE_DISTORTION,
                                69f
                            ),
                            FilterItem(
                                "Box Blur",
                                R.string.editor_tool_filter_box_blur,
                                FilterType.BOX_BLUR,
                                69f
                            ),
                            FilterItem(
                                "Balance 2",
                                R.string.editor_tool_filter_color_balance,
                                FilterType.COLOR_BALANCE,
                                69f
                            ),
                            FilterItem(
                                "Posterize",
                                R.string.editor_tool_filter_posterize,
                                FilterType.POSTERIZE,
                                69f
                            )
                        ),
                        "Trendy"
                    ),
                    FilterTab(
                        R.string.editor_tool_filter_tab_scenes,
                        listOf(
                            FilterDefaults.noFilter,
                            FilterItem(
                                "Solarize",
                                R.string.editor_tool_filter_solarize,
                                FilterType.SOLARIZE,
                                69f
                            ),
                            FilterItem(
                                "Toon",
                                R.string.editor_tool_filter_toon,
                                FilterType.TOON,
                                20f
                            ),
                            FilterItem(
                                "Smooth",
                                R.string.editor_tool_filter_smooth_toon,
                                FilterType.SMOOTH_TOON,
                                69f
                            ),
                            FilterItem(
                                "Sketch",
                                R.string.editor_tool_filter_sketch,
                                FilterType.SKETCH,
                                69f
                            ),
                            FilterItem(
                                "Emboss",
                                R.string.editor_tool_filter_emboss,
                                FilterType.EMBOSS,
                                69f
                            ),
                            FilterItem(
                                "Laplacian",
                                R.string.editor_tool_filter_laplacian,
                                FilterType.LAPLACIAN,
                                69f
                            ),
                            FilterItem(
                                "Lumniance",
                                R.string.editor_tool_filter_luminance,
                                FilterType.LUMINANCE_THRESHSOLD,
                                69f
                            ),
                            FilterItem(
                                "Sobel Edge",
                                R.string.editor_tool_filter_sobel,
                                FilterType.SOBEL_EDGE_DETECTION,
                                69f
                            ),
                            FilterItem(
                                "Group",
                                R.string.editor_tool_filter_group,
                                FilterType.FILTER_GROUP,
                                69f
                            ),
                        ),
                        "Scenes"
                    ),
                    FilterTab(
                        R.string.editor_tool_filter_tab_classic,
                        listOf(
                            FilterDefaults.noFilter,
                            FilterItem(
                                "Exposure",
                                R.string.editor_tool_filter_exposure,
                                FilterType.EXPOSURE,
                                60f
                            ),
                            FilterItem(
                                "Luminance",
                                R.string.editor_tool_filter_luminance,
                                FilterType.LUMINANCE,
                                69f
                            ),
                            FilterItem(
                                "Transform",
                                R.string.editor_tool_filter_transform2D,
                                FilterType.TRANSFORM2D,
                                95f
                            ),
                            FilterItem(
                                "Swirl",
                                R.string.editor_tool_filter_swirl,
                                FilterType.SWIRL,
                                15f
                            ),
                            FilterItem(
                                "Bilateral",
                                R.string.editor_tool_filter_bilateral,
                                FilterType.BILATERAL_BLUR,
                                15f
                            ),
                            FilterItem(
                                "Invert",
                                R.string.editor_tool_filter_invert,
                                FilterType.INVERT,
                                69f
                            ),
                            FilterItem(
                                "Glass",
                                R.string.editor_tool_filter_glass_sphere,
                                FilterType.GLASS_SPHERE,
                                69f
                            ),
                            FilterItem(
                                "False Color",
                                R.string.editor_tool_filter_false_color,
                                FilterType.FALSE_COLOR,
                                69f
                            ),
                        ),
                        "Classic"
                    ),
                    FilterTab(
                        R.string.editor_tool_filter_tab_retro,
                        listOf(
                            FilterDefaults.noFilter,
                            FilterItem(
                                "Cross Hatch",
                                R.string.editor_tool_filter_crosshatch,
                                FilterType.CROSSHATCH,
                                69f
                            ),
                            FilterItem(
                                "Cga Color",
                                R.string.editor_tool_filter_cga_color,
                                FilterType.CGA_COLORSPACE,
                                69f
                            ),
                            FilterItem(
                                "Sup",
                                R.string.editor_tool_filter_non_maximum_sup,
                                FilterType.NON_MAXIMUM_SUPPRESSION,
                                69f
                            ),
                            FilterItem(
                                "Sphere",
                                R.string.editor_tool_filter_sphere_ref,
                                FilterType.SPHERE_REFRACTION,
                                69f
                            ),
                            FilterItem(
                                "Weak Pixel",
                                R.string.editor_tool_filter_weak_pixel,
                                FilterType.WEAK_PIXEL_INCLUSION,
                                69f
                            ),
                            FilterItem(
                                "RGB",
                                R.string.editor_tool_filter_rgb,
                                FilterType.RGB,
                                69f
                            ),
                            FilterItem(
                                "Haft Ton",
                                R.string.editor_tool_filter_half_tone,
                                FilterType.HALFTONE,
                                69f
                            ),
                        ),
                        "Retro"
                    )
                )
            )
        )

        // In GPUImageContrastFilter, 1.0f is unchanged contrast. The vignette is centred at (0.5,
        // 0.5) in normalized image coordinates with a black colour. Each adjustment runs from 0 to
        // 100f.
        binding.editorToolMenu.menuAdjust.setAdjusts(
            listOf(
                AdjustFilterItem(
                    "Brightness",
                    GPUImageBrightnessFilter(),
                    R.string.editor_tool_adjustment_brightness,
                    R.drawable.ic_adjustment_brightness_32, 100f, 0
                ),
                AdjustFilterItem(
                    "Contrast",
                    GPUImageContrastFilter(1.0f),
                    R.string.editor_tool_adjustment_contrast,
                    R.drawable.ic_adjustment_contrast_32, 100f, 0
                ),
                AdjustFilterItem(
                    "Warmth",
                    GPUImageWhiteBalanceFilter(),
                    R.string.editor_tool_adjustment_warmth,
                    R.drawable.ic_adjustment_warmth_32, 100f, 0
                ),
                AdjustFilterItem(
                    "Saturation",
                    GPUImageSaturationFilter(),
                    R.string.editor_tool_adjustment_saturation,
                    R.drawable.ic_adjustment_saturation_32, 100f, 0
                ),
                AdjustFilterItem(
                    "Vignette",
                    GPUImageVignetteFilter(PointF(0.5f, 0.5f), floatArrayOf(0f, 0f, 0f), 1.0f, 1.0f),
                    R.string.editor_tool_adjustment_vignette,
                    R.drawable.ic_adjustment_vignette_32, 100f, 0
                ),
                AdjustFilterItem(
                    "Sharpness",
                    GPUImageSharpenFilter(),
                    R.string.editor_tool_adjustment_clarity,
                    R.drawable.ic_adjustment_clarity_32, 100f, 0
                )
            )
        )

        // Only drags by the user reach updateIntensity. The value that showIntensity sets in code
        // has fromUser false, so it does not feed back into the view model.
        binding.sliderFilter.addOnChangeListener { _, value, fromUser ->
            if (fromUser) filterVm.updateIntensity(value)
        }
        // While the finger moves, updateIntensity runs on every change. applyIntensity runs once,
        // with the final value, when the finger lifts.
        binding.sliderFilter.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            // Nothing is needed when a drag starts.
            override fun onStartTrackingTouch(slider: Slider) = Unit

            override fun onStopTrackingTouch(slider: Slider) {
                filterVm.applyIntensity(slider.value)
            }
        })

        with(filterVm) {
            // Each list the filter view model emits, such as the one onAdjustSelected sends, is
            // rendered by applyAdjustments.
            filters.collectWithLifecycle(this@EditorActivity, action = ::applyAdjustments)
            // asStateFlow plus filterNotNull skips the initial null. Each filter state that
            // onFilterSelected stores is then pushed by applyEditorState as the current editor
            // state.
            results.asStateFlow().filterNotNull().collectWithLifecycle(this@EditorActivity, action = ::applyEditorState)
            // The filter tabs show each filter's preview once ThumbnailFilterCoroutine has rendered them.
            resultsFlow.filterNotNull().collectWithLifecycle(this@EditorActivity, action = editorToolMenu.menuFilter::setFilterUris)
        }

        with(toolViewModel) {
            // The original image and the slider follow their flows, so callers set those flows'
            // values rather than the views.
            showOriginalState.asStateFlow().collectWithLifecycle(this@EditorActivity, action = ::setOriginalImageVisible)
            showSlider.asStateFlow().collectWithLifecycle(this@EditorActivity, action = ::setSliderVisible)
            // Each non-null tool state is rendered by showEditorState.
            toolState.filterNotNull().collectWithLifecycle(this@EditorActivity, action = ::showEditorState)
            // A finished save makes the saved state the baseline: the buttons are refreshed.
            uiState3.collectWithLifecycle(this@EditorActivity, action = {
                updateActionButtons()
                // A finished save asks for the saved popup once (SaveImageCoroutine sets the flag).
                if (it.shouldShowSaveImagePopup) {
                    // The flag is cleared while the result is kept. The changed value runs this
                    // collector again, and that second pass only refreshes the buttons, so the
                    // popup shows once per save.
                    uiState3.value = app.photoeditor.state.EditorSaveGalleryUiModel(it.saveImageResult, false)
                    showSavedResult(it.saveImageResult)
                }
            })
            // Buttons are refreshed only when the tool of the latest state changes; states pushed
            // for the same tool do not trigger this.
            editorStates.map { it.tool }.distinctUntilChanged()
                .collectWithLifecycle(this@EditorActivity, action = { updateActionButtons() })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // pendingJob is cancelled so that a filter apply still waiting does not run after the
        // screen is destroyed.
        pendingJob?.cancel()
    }

    /**
     * Renders the editor view for the current tool over cachedBitmap. cachedBitmap must already be
     * set, because the !! throws when it is null.
     */
    suspend fun captureBitmap(): Bitmap? {
        // The log line is written under the tag "LogService".
        AppLogger.instance.let {
            it.tag("LogService")
            it.log("EditorActivity - capture() is called")
        }
        val view = snapPhotoEditorView
        val tool = toolViewModel.currentTool
        return view.renderForTool(tool, toolViewModel.cachedBitmap!!)
    }

    /**
     * Returns null when the current tool has nothing to save. Otherwise it captures the view and
     * returns a file Uri for the written PNG, or null if the capture or the write fails.
     */
    suspend fun resolveCaptureUri(): Uri? {
        val tool = toolViewModel.currentTool

        val shouldSave: Boolean = when (tool) {
            // For a filter, anything other than the default filter counts as a change. A null
            // filter is passed to isDefaultFilter as it stands.
            EditorTool.FILTER -> !editorToolMenu.menuFilter.getFilter().isDefaultFilter()
            // For adjustments, any entry in the menu's adjust list counts as a change.
            EditorTool.ADJUST -> editorToolMenu.menuAdjust.adjust.isNotEmpty()
            EditorTool.CROP, EditorTool.STICKERS, EditorTool.TEXT -> {
                // The view is read only for the sticker and text case, where hasGraphics decides.
                val view = snapPhotoEditorView
                // The crop tool is always captured; stickers and text only when graphics were added
                tool.isCropTool ||
                        (tool.isStickainsOrTextTool && view.photoEditor.hasGraphics())
            }
        }

        // Returning early skips the bitmap render and the file write.
        if (!shouldSave) return null

        // The file name is "editor_" plus the current time in milliseconds plus ".png", so each
        // save gets a new name.
        return captureBitmap()?.let {
            toolViewModel.imageDecoder.saveBitmapAsPng(it, "editor_${System.currentTimeMillis()}.png")?.let { file ->
                Uri.fromFile(file)
            }
        }
    }

    /**
     * Refreshes the save, undo, redo and revert buttons from the history. It runs after each
     * pushed state and each save result.
     */
    fun updateActionButtons() {
        updateSaveButtonState()

        // The top of the undo stack is the current state, so it is dropped before the check. For
        // example, a stack holding only the initial state passes an empty list to
        // hasPendingChanges.
        binding.btnUndo.isEnabled =
            toolViewModel.hasPendingChanges(toolViewModel.history.undoStack.dropLast(1))
        // Redo is checked on the whole redo stack, since none of its entries is the current state.
        binding.btnRedo.isEnabled = toolViewModel.hasPendingChanges(toolViewModel.history.redoStack)
        // Revert uses the same test as undo, so the two buttons are always enabled together.
        binding.toolbar.btnRevert.isEnabled = toolViewModel.hasPendingChanges(
            toolViewModel.history.undoStack.dropLast(1)
        )
    }

    /**
     * For the crop tool, back only clears the current uri and stays on the screen. Otherwise,
     * unsaved changes lead to a confirmation dialog, and with no unsaved changes the screen
     * finishes.
     */
    override fun onBackPressed() {
        if (toolViewModel.currentTool.isCropTool) {
            toolViewModel.updateUri(null)
            return
        }

        // Unsaved means the top of the undo history is not one of the baseline states in
        // recentStates; this is the same test that updateSaveButtonState uses.
        if (toolViewModel.history.peekUndo() !in toolViewModel.recentStates) {
            // The first lambda leaves through super.onBackPressed, which bypasses the crop check
            // above; the second lambda does nothing.
            showAlertDialog(
                "", getString(R.string.popup_back_body), getString(R.string.common_cancel), "OK",
                { super.onBackPressed() }, {}
            )

            // The back event is logged both when the dialog opens and when the screen finishes
            // directly.
            AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_BACK", Bundle())
            return
        }
        finish()

        AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_BACK", Bundle())
    }

    override fun openPremiumPlan() {
        // The mode is sent as an enum ordinal. Reordering DealType changes the
        // number the premium screen receives.
        premiumLauncher.launch(SnapNavigator.premiumIntent(this, "select_editor_popup", DealType.NORMAL, false))
    }

    /**
     * The tier sheet the save opens for an unpaid user: the best tier opens the plans
     * (openPremiumPlan), the basic one saves after the ad (observePremiumState).
     */
    override fun onTierSelected(tier: app.popup.Tier) {
        (supportFragmentManager.findFragmentByTag("SelectTierSheet") as? androidx.fragment.app.DialogFragment)?.dismissAllowingStateLoss()
        // The sheet is dismissed first, with state loss allowed, so this also works after
        // onSaveInstanceState. Any tier other than BEST goes to the ad and then the save.
        if (tier == app.popup.Tier.BEST) openPremiumPlan() else observePremiumState()
    }

    /**
     * The save starts only from the ad callback. If showAd never calls back, nothing is saved.
     */
    override fun observePremiumState() {
        val onAdFinished: () -> Unit = { startSaveFlow() }
        adManager.showAd(this) { onAdFinished() }
    }

    /**
     * Builds the preview filter from the adjustment items. Items whose adjustFilter or imageFilter
     * is null are skipped.
     */
    fun applyAdjustments(items: List<AdjustFilterItem>) {
        if (items.isEmpty()) {
            // An empty list removes every filter from the preview instead of setting an empty
            // group.
            snapPhotoEditorView.filter = null
            return
        }

        // For example, with brightness and contrast moved, the preview gets one
        // GPUImageFilterGroup holding those two image filters, in list order.
        snapPhotoEditorView.filter = (GPUImageFilterGroup(
            items.mapNotNullTo(mutableListOf()) { it.adjustFilter?.imageFilter }
        ))
    }

    /**
     * Returns the preview and every menu to their starting state. Nothing in the view model's
     * history is changed here.
     */
    fun clearEditor() {
        snapPhotoEditorView.run {
            filter = null
            // Every sticker and text graphic placed on the photo is removed.
            photoEditor.graphicContainer.removeAllViews()
        }
        binding.editorToolMenu.binding.run {
            menuCrop.reset()
            menuFilter.selectFilterState(null)
            // Every filter goes back to its own default intensity: for example, 69f for most
            // filters, 20f for Pixelation and Toon, and 95f for Transform.
            for (item in menuFilter.getAllFilters()) {
                item.setIntensity(item.defaultIntensity)
            }
            menuAdjust.reset()
        }
    }

    /**
     * Save state rules: the limit comes first, then unsaved changes, then disabled. For example,
     * with the limit reached, the state is LIMIT even when there are changes.
     */
    fun updateSaveButtonState() {
        val hasPendingChanges = toolViewModel.history.peekUndo() !in toolViewModel.recentStates

        val saveState = when {
            toolViewModel.isLimitReached("editor") -> SaveState.LIMIT
            hasPendingChanges -> SaveState.ENABLE
            else -> SaveState.DISABLE
        }

        binding.toolbar.btnSave.setState(saveState)
    }

    /**
     * Called for each filter state from the filter view model. The state is stored for the current
     * tool and uri without being added to the undo history, so undo does not step through
     * individual filter picks.
     */
    override fun applyEditorState(currentState: EditorStateHolder) {
        val tool = toolViewModel.currentTool
        val uri = toolViewModel.currentUri
        toolViewModel.pushState(
            EditorState(tool, uri, currentState),
            addToHistory = false
        )

        updateActionButtons()
    }

    private fun setOriginalImageVisible(visible: Boolean) {
        binding.imgOriginal.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The blur overlay behind the slider is shown and hidden together with the slider.
     */
    private fun setSliderVisible(visible: Boolean) {
        binding.sliderFilter.visibility = if (visible) View.VISIBLE else View.GONE
        binding.viewSliderBlur.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun startSaveFlow() {
        // Launched in lifecycleScope, so a save still running is cancelled if the screen is
        // destroyed.
        lifecycleScope.launch {
            saveBitmapCoroutine()
        }
    }

    /**
     * Shows each applied editor state: its tool's layer, menu and header; on a reload or a new image,
     * that image (decoded into cachedBitmap) and, for a filter state, that filter picked again.
     */
    private var shownUri: Uri? = null

    /**
     * The tool's layer, menu, navigation and header are updated on every call. The image and
     * filter are reloaded only when needed.
     */
    private fun showEditorState(model: EditorUiModel) {
        val tool = model.editorState.tool
        snapPhotoEditorView.setTool(tool)
        editorToolMenu.setTool(tool)
        binding.mainBottomNavigation.tool = tool
        // The crop tool swaps the bottom navigation for the apply/close header, and every other
        // tool does the reverse.
        binding.editorToolHeader.visibility = if (tool.isCropTool) View.VISIBLE else View.GONE
        binding.mainBottomNavigation.visibility = if (tool.isCropTool) View.GONE else View.VISIBLE
        // The text menu is rebuilt each time a text state is shown.
        if (tool == EditorTool.TEXT) editorToolMenu.menuText.setTextMenu(editorTextMenu(this))
        if (tool == EditorTool.STICKERS) lifecycleScope.launch {
            // Sticker tabs are bound only after the view model's job finishes, so stickerTabs is
            // read once it is loaded. The recent tab always comes first.
            toolViewModel.job.join()
            editorToolMenu.menuSticker.bindTabs(StickerTabList(listOf(RecentStickerTab.tab) + toolViewModel.stickerTabs))
        }
        // For example, switching tools on the same image with needUpdateUI false stops here, and
        // the image, filter and thumbnails are kept.
        if (!model.needUpdateUI && model.editorState.uri == shownUri) return
        shownUri = model.editorState.uri
        snapPhotoEditorView.setImageUri(model.editorState.uri)
        // When a decoded bitmap is cached, it is set after the uri and becomes what the view
        // shows.
        toolViewModel.cachedBitmap?.let { snapPhotoEditorView.setImageBitmap(it) }
        (model.editorState.state as? EditorFilterState)?.filterState?.let { editorToolMenu.menuFilter.selectFilterState(it) }
        // The preview filter is the menu's current pick, or none when no filter is selected.
        snapPhotoEditorView.filter = editorToolMenu.menuFilter.getFilter()?.filter
        // The thumbnails are re-rendered for every image shown, from the cached bitmap.
        toolViewModel.cachedBitmap?.let { startFilterThumbnails(it) }
    }

    /**
     * The filter tabs' previews of the shown image: ThumbnailFilterCoroutine renders them from a
     * small copy (which it recycles), then puts back the filter the photo had.
     */
    private fun startFilterThumbnails(image: Bitmap) {
        // The longer side is scaled down to THUMBNAIL_SIZE, and smaller images are never enlarged.
        // For example, 4000×3000 gives scale 0.04 and a 160×120 thumbnail, while 100×80 gives
        // min(1, 1.6) = 1 and stays the same size.
        val scale = minOf(1f, THUMBNAIL_SIZE / maxOf(image.width, image.height))
        // maxOf(1, …) keeps both sides at least one pixel. For example, 10000×20 scales the height
        // to 0.32, which would otherwise truncate to 0, and Bitmap.createBitmap rejects 0.
        val thumbnail = Bitmap.createBitmap(maxOf(1, (image.width * scale).toInt()), maxOf(1, (image.height * scale).toInt()), Bitmap.Config.ARGB_8888)
        // FILTER_BITMAP_FLAG filters the downscaled pixels instead of sampling single pixels. The
        // whole source is drawn into the whole thumbnail.
        android.graphics.Canvas(thumbnail).drawBitmap(image, null, android.graphics.Rect(0, 0, thumbnail.width, thumbnail.height), android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG))
        // The thumbnail belongs to the coroutine from here on, and it must not be used again after
        // this launch.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = app.photoeditor.state.ThumbnailFilterCoroutine(this, thumbnail, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    /** A tool tapped in the bottom navigation: the current work is captured, then the tool opens on it. */
    override fun onToolSelected(tool: EditorTool) {
        val oldTool = toolViewModel.currentTool
        // Tapping the open tool again does nothing and logs no event.
        if (tool == oldTool) return
        // loadEditorState suspends, so it runs in lifecycleScope and is cancelled if the screen is
        // destroyed.
        lifecycleScope.launch { loadEditorState(this@EditorActivity, false, oldTool, tool) }
        AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_TOOL", Bundle().apply { putString("tool", tool.name) })
    }

    /**
     * A filter tapped: the preview renders it; a newly picked one becomes the filter state (a
     * change to save); the slider shows for a filter with an intensity, set to it.
     */
    override fun onFilterSelected(item: FilterItem, isNewFilter: Boolean) {
        // Through the pending apply, as ThumbnailFilterCoroutine's restore: this pick cancels a
        // restore still waiting for the previews, and shows once they are done (at once if none run).
        snapPhotoEditorView.filter = item.filter
        // The earlier apply is cancelled before the new one starts, so a quick run of taps renders
        // only the last filter.
        pendingJob?.cancel()
        pendingJob = lifecycleScope.launch(block = app.photoeditor.state.ApplyFilterCoroutine(this, item.filter))
        filterVm.selectedItem = item
        // The tab id comes from the menu's current filter state and falls back to an empty id when
        // the menu has none.
        filterVm.selectedTabId = editorToolMenu.menuFilter.getFilterState()?.filterTabId.orEmpty()
        // Only a newly picked filter is stored. The results collector then pushes it through
        // applyEditorState, while tapping the picked filter again only re-renders it.
        if (isNewFilter) filterVm.results.value = EditorFilterState(FilterState(filterVm.selectedTabId, item.id, item.intensity))
        // A filter with showIntensity false hides the slider even when it has a range.
        showIntensity(item, item.showIntensity)
        AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_FILTER_OPTION", Bundle().apply { putString("filter_option", item.id) })
    }

    /** An adjustment tapped: the slider works on it, and the preview renders the moved adjustments. */
    override fun onAdjustSelected(item: AdjustFilterItem) {
        // The slider's intensity changes now go to this adjustment.
        filterVm.selectedItem = item
        // The menu's whole adjust list is sent, not only this item, so applyAdjustments rebuilds
        // the group from every adjustment.
        filterVm.filters.tryEmit(editorToolMenu.menuAdjust.adjusts)
        showIntensity(item, true)
    }

    /**
     * The slider shows only when asked to and when the item has a range. With no range, the slider
     * keeps its old bounds and value.
     */
    private fun showIntensity(item: FilterItem, show: Boolean) {
        val range = item.intensityRange
        toolViewModel.showSlider.value = show && range != null
        if (range == null) return
        // The bounds are set before the value, because Slider rejects a value outside
        // valueFrom..valueTo. Setting the value first could fail against the previous item's
        // range.
        binding.sliderFilter.valueFrom = range.start
        binding.sliderFilter.valueTo = range.endInclusive
        binding.sliderFilter.value = item.intensity
    }

    /** A crop option tapped: the crop frame takes its ratio, flip or reset. */
    override fun onCropItemSelected(item: CropItem) {
        // The crop frame applies the option directly; no editor state is pushed here.
        snapPhotoEditorView.setCropOption(item)
    }

    /** A sticker tapped: its picture is fetched, then placed on the photo as a new graphic. */
    override fun onStickerSelected(item: StickerItem) {
        lifecycleScope.launch {
            // The picture is downloaded and decoded off the main thread. Any failure, or a stream
            // that cannot be decoded, gives null, and the tap then does nothing.
            val bitmap = runOnIo { runCatching { java.net.URL(item.url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull() }
                ?: return@launch
            // The bitmap is kept on the sticker view and also shown in its image view.
            snapPhotoEditorView.photoEditor.addGraphic(ImageStickerView(this@EditorActivity).apply {
                this.bitmap = bitmap
                objectView.setImageBitmap(bitmap)
            })
        }
    }

    /**
     * A text style tapped: the text input dialog opens on it; its Done places the typed text, in the
     * size and colour chosen there, on the photo as a new graphic.
     */
    override fun onTextSelected(item: TextStyleBuilder) {
        // The dialog opens with the default text string and the tapped style, and Done passes the
        // text and style to addText.
        TextInputDialogFragment.show(getString(R.string.photoeditor_text_default), item, supportFragmentManager) { text, style ->
            addText(text, style)
        }
    }

    /**
     * Builds a text sticker from the style's size, text colour and background colour, and places
     * it as a new graphic on the photo.
     */
    private fun addText(text: String, item: TextStyleBuilder) {
        snapPhotoEditorView.photoEditor.addGraphic(TextStickerView(this).apply {
            // The style builder is stored with the sticker along with the values copied onto its
            // text view.
            styleBuilder = item
            objectView.text = text
            objectView.textSize = item.textSize
            objectView.setTextColor(item.color)
            objectView.setBackgroundColor(item.backgroundColor)
        })
    }

    companion object {
        const val DEFAULT_TOOL_INDEX = 0

        /** The longer side of the image the filter previews are rendered from. */
        private const val THUMBNAIL_SIZE = 160f

        /** resolveCaptureUri as the state coroutines call it. */
        @JvmStatic
        suspend fun resolveCaptureUri(activity: EditorActivity): Uri? = activity.resolveCaptureUri()
    }

}
