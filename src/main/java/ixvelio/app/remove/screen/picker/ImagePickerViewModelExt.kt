package ixvelio.app.remove.screen.picker

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import media.ImageItem
import pickup.PickupImageState
import app.fragment.enhanceImageCoroutine
import app.fragment.profilePhotoCoroutine
import app.fragment.removeBackgroundCoroutine
import app.fragment.removeObjectCoroutine
import app.fragment.removeTextCoroutine
import app.fragment.removeWireCoroutine
import app.fragment.restoreImageJob
import app.fragment.restyleImageJob
import app.fragment.skyImageJob

/**
 * The photos of the selected album ("" for all photos before a selection), re-paged whenever the
 * selection changes.
 */
@OptIn(ExperimentalCoroutinesApi::class)
val ImagePickerViewModel.images: Flow<PagingData<ImageItem>>
    get() = albumsState
        .map { it.selectedAlbum?.id ?: "" }
        .distinctUntilChanged()
        .flatMapLatest { albumPhotos(it) }

/*
 * One entry per tool: each copies the picked photo to the temp file at the tool's size and sends
 * the tool's done step, which the screen turns into the tool's intent.
 */
fun ImagePickerViewModel.pickRemoveObjectImage(uri: Uri) { viewModelScope.launch { removeObjectCoroutine(uri) } }
fun ImagePickerViewModel.removeTextFromImage(uri: Uri) { viewModelScope.launch { removeTextCoroutine(uri) } }
fun ImagePickerViewModel.removeWireFromImage(uri: Uri) { viewModelScope.launch { removeWireCoroutine(uri) } }
fun ImagePickerViewModel.pickEnhanceImage(uri: Uri) { viewModelScope.launch { enhanceImageCoroutine(uri) } }
fun ImagePickerViewModel.pickRemoveBackgroundImage(uri: Uri) { viewModelScope.launch { removeBackgroundCoroutine(uri) } }
fun ImagePickerViewModel.pickRestorationImage(uri: Uri) { viewModelScope.launch { restoreImageJob(uri) } }
fun ImagePickerViewModel.pickSkyWizardImage(uri: Uri) { viewModelScope.launch { skyImageJob(uri) } }
fun ImagePickerViewModel.pickPassportImage(uri: Uri) { viewModelScope.launch { profilePhotoCoroutine(uri) } }
/**
 * Restyle and any other mode take the restyle copy; anime and the editor take the same copy but
 * send their own done step (BaseToolActivity.handlePickupState: 6 anime, 8 editor).
 */
fun ImagePickerViewModel.pickImage(uri: Uri) { viewModelScope.launch { restyleImageJob(uri) } }
fun ImagePickerViewModel.pickAnimeImage(uri: Uri) { viewModelScope.launch { restyleImageJob(uri, PickupImageState.ProcessPickAnimeDone) } }
fun ImagePickerViewModel.pickEditorImage(uri: Uri) { viewModelScope.launch { restyleImageJob(uri, PickupImageState.ProcessPickEditorDone) } }
