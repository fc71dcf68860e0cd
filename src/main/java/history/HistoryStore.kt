package history

/** Bound by the app's Koin modules as a single; nothing in the tree reads it yet. */
class HistoryStore
