/*
 * Pair of undo and redo stacks; peekUndo returns the top undo entry without removing it, or null
 * when the stack is empty.
 */
package app.core2;

import java.util.Stack;

public final class UndoRedoStacks<T>
{
	public final Stack<T> undoStack = new Stack<>();
	public final Stack<T> redoStack = new Stack<>();

	public final T peekUndo()
	{
		return undoStack.isEmpty() ? null : undoStack.peek();
	}
}
