package results

import ixvelio.app.remove.data.AnimeEffect

/** The anime effect last chosen and the result id ("1" before any) kept in ImageStorage's cache. */
class EffectResult(@JvmField val effect: AnimeEffect?, @JvmField val nResult: String)
