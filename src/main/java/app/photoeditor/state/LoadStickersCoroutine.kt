/*
 * The view model's job runs this; it loads sticker tabs and drops the returned list.
 */
package app.photoeditor.state

suspend fun loadStickersCoroutine(viewModel: EditorViewModel) {
    viewModel.loadStickers()
}
