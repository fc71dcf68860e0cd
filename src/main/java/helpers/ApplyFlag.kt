package helpers

import host.MessageHost

/** The screen's controls on ([enabled]: the loading closes) or off (the loading shows). */
fun applyFlag(host: MessageHost, enabled: Boolean) {
    if (enabled) host.dismissLoading() else host.showLoading("")
}
