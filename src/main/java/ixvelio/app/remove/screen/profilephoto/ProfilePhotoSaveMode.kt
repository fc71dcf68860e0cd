package ixvelio.app.remove.screen.profilephoto

/** What a rendered profile photo is for: nothing pending, saving to the gallery, or sharing. */
enum class ProfilePhotoSaveMode {
    NONE,
    SAVE,
    SHARE,
}
