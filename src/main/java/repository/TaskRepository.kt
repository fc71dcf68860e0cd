package repository

/** Bound by the app's Koin modules as a factory; nothing in the tree reads it yet. */
class TaskRepository
