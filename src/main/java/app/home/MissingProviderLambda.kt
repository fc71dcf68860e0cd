package app.home

internal class MissingProviderLambda(
    private val variant: Int,
) : () -> Unit {

    // Variants 0-4 are no-op callbacks; the others fail when a required dependency was not provided
    override fun invoke() {
        when (variant) {
            0, 1, 2, 3, 4 -> Unit
            // Negative variants, and any above 5, report the missing HomeNavigator.
            5 -> throw IllegalStateException("HomeAnalytics is not provided")
            else -> throw IllegalStateException("HomeNavigator is not provided")
        }
    }
}
