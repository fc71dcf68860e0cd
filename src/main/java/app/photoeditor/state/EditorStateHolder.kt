package app.photoeditor.state

/**
 * A tool's own part of an editor state (graphics, filter, adjust). Equality decides whether a
 * state counts as changed, so implementations compare by value.
 */
interface EditorStateHolder
