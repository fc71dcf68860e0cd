package graphics

/** The view ids of the graphics on the sticker layer, in child order. */
data class GraphicIdsState(@JvmField val ids: List<Int>)
