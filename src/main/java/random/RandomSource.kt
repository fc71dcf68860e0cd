package random

import kotlin.random.Random

/** Random offsets for newly added stickers. */
object RandomSource {
    /** From [from] inclusive to [until] exclusive. */
    fun nextInt(from: Int, until: Int): Int = Random.nextInt(from, until)
}
