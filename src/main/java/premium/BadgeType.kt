package premium

/** The tag drawn on a feature's icon: none, "hot" or "new". */
enum class BadgeType {
    NONE,
    HOT,
    NEW,
}
