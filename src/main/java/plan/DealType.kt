package plan

/**
 * How the premium plan screen is shown; PremiumPlanActivity reads it from the `screen_mode` extra
 * by ordinal, so the order is fixed: a missing extra gives ordinal 2, LIMITED_DEAL.
 */
enum class DealType {
    NORMAL,
    POPUP,
    LIMITED_DEAL,
    FORCE_PRO,
}
