package app.headline

/** How a headline is shown; `value` is the remote config's spelling. */
enum class HeadlineMode(val value: String) {
    HEADLINE("headline"),
    BANNER("banner"),
}

/** A headline built from its remote config by UiComponentsKt.toHeadlineOption. */
data class HeadlineOption(
    val mode: HeadlineMode,
    val titleResourceId: String?,
    val title: String?,
    val buttonTitleResourceId: String?,
    val buttonTitle: String?,
)
