package ixvelio.app.remove.data

/** A headline's remote config: its mode name and titles (resource name or text). */
data class HeadlineOptionConfig(
    val mode: String? = null,
    val titleResourceId: String? = null,
    val title: String? = null,
    val buttonTitleResourceId: String? = null,
    val buttonTitle: String? = null,
)
