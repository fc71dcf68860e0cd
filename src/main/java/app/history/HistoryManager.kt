package app.history

/**
 * The history/ad gate the home view model is given. Home reads none of its members, so it holds
 * none; the screens that run their pickers through it (still in pending/) bring them.
 */
class HistoryManager
