package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import androidx.lifecycle.ViewModel

/** Bound by the app's view-model module as a factory; no screen of the tree reads it yet. */
class BackgroundGenerationViewModel : ViewModel()
