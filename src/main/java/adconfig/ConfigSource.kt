package adconfig

import app.core2.PrefsHelper

/** Whether this user gets ads at all: premium users never do. */
class ConfigSource {
    val isEnabled: Boolean
        get() = !PrefsHelper.isPremium()
}
