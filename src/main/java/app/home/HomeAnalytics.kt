package app.home

import androidx.compose.runtime.staticCompositionLocalOf

/** Home's event reporter, handed to the banner and popup actions through [LocalHomeAnalytics]. */
class HomeAnalytics

val LocalHomeAnalytics = staticCompositionLocalOf<HomeAnalytics> { MissingProviderLambda(5).invoke(); HomeAnalytics() }
