package model

/** An empty model: what a callback answers when it has nothing to give (NoOpAction's second kind). */
class DefaultModel
