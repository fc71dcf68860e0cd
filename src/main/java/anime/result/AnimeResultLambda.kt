/*
 * The id chooses the result: EMPTY (id 0) returns Unit, while PROVIDER, or any other id, returns
 * the anime transform config's enabled value through orFalse.
 */
package anime.result

import app.editor.util.orFalse
import app.image.ops.AnimeTransformConfig

internal class AnimeResultLambda(private val id: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (id) {
            0 -> Unit
            else -> AnimeTransformConfig.getAnimeTransformConfig().enabled.orFalse
        }

    companion object {
        val EMPTY = AnimeResultLambda(0)
        val PROVIDER = AnimeResultLambda(1)
    }
}
