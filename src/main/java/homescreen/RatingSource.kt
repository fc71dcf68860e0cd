package homescreen

/** Where the rating dialog was opened from; sent with its analytics events. */
enum class RatingSource(val value: String) {
    HOME("home"),
    SETTING("setting")
}
