package app.popup

/** The tiers SelectTierSheet offers. */
enum class Tier { BASIC, BEST }

/** A host activity that hears which tier was tapped in SelectTierSheet. */
interface SelectTierListener {
    fun onTierSelected(tier: Tier)
}
