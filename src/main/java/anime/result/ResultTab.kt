package anime.result

/** The result screens' two tabs: the still image and the video made from it. */
enum class ResultTab { IMAGE, VIDEO }
