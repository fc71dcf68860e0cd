package premium

/**
 * How the premium screen opens. It is passed to PremiumPlanActivity as the ordinal in
 * "screen_mode", so the order stays.
 */
enum class PremiumPlanCollapsedMode { NORMAL, COLLAPSED }
