package ixvelio.app.remove.screen.share

/**
 * Whether the "share the app" dialog was already shown in this process (R8 kept it as
 * `com.facebook.appevents.p_2.b`). The home screen clears it when it is destroyed.
 */
object ShareDialogFlag {
    @JvmField
    var shown: Boolean = false
}
