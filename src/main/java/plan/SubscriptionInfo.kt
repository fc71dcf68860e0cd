package plan

/** What the premium screen knows of the user's plan: premium or not, its type, lifetime or not. */
data class SubscriptionInfo(
    val isPremium: Boolean,
    val subscriptionType: String,
    val isLifetime: Boolean = false,
)
