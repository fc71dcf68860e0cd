package share

import androidx.lifecycle.ViewModel

/** Bound by the app's view-model module as a factory; no screen of the tree reads it yet. */
class ShareViewModel : ViewModel()
