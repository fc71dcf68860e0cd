package restyle

import ixvelio.app.remove.screen.restyle.RestyleActivity

/** What the restyle screen runs while STARTED: it renders each state of its view model. */
internal suspend fun restyleStartedBlock(activity: RestyleActivity) = restyleStateCollector(activity)
