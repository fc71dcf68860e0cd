package consent

import android.content.Context

/** The app's holder of the user's consent state; the settings screen's privacy row reaches the consent form through it. */
class ConsentManager(val context: Context)
