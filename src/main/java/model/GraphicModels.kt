package model

/** An entry of a category strip: its id. */
interface CategoryItem {
    val id: String
}

/** A category of the insert-layer graphic grids. */
interface GraphicCategory : CategoryItem

/** An item of a graphic grid: the id of the category it belongs to. */
interface GraphicItem {
    val category: String?
}
