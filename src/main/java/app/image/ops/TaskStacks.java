/*
 * Holds two stacks of EraseSelection items, pending and running. Its queries look only at the
 * pending stack and report whether it has any entry, any automatic entry or any manual entry. The
 * scans iterate without popping, so neither stack changes.
 */
package app.image.ops;

import java.util.Iterator;
import java.util.Stack;

public final class TaskStacks {
    public final Stack<app.removeobject.model.EraseSelection> pendingTasks;
    public final Stack<app.removeobject.model.EraseSelection> runningTasks;


    public TaskStacks() {
        this.pendingTasks = new Stack();
        this.runningTasks = new Stack();
    }

    /**
     * True when any pending selection reports isAutomatic. An empty stack gives false.
     */
    public final boolean hasActiveTask() {
        Stack taskStack = this.pendingTasks;
        boolean found = false;

        boolean isEmpty = taskStack.isEmpty();
        if (!isEmpty) {
            // Stack's iterator runs from the bottom, the first item pushed, upward, and the scan
            // stops at the first match.
            Iterator iterator = taskStack.iterator();

            while (iterator.hasNext()) {
                app.removeobject.model.EraseSelection task = (app.removeobject.model.EraseSelection) iterator.next();

                boolean value = task.isAutomatic();
                if (value) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    /**
     * Only pendingTasks counts here; runningTasks plays no part.
     */
    public final boolean hasTasks() {
        Stack taskStack = this.pendingTasks;
        boolean taskCount = !taskStack.isEmpty();

        return taskCount;
    }

    /**
     * True when any pending selection reports isManual. An empty stack gives false.
     */
    public final boolean hasCompletedTask() {
        Stack taskStack = this.pendingTasks;
        boolean isEmpty = taskStack.isEmpty();
        boolean exists = false;

        if (!isEmpty) {
            Iterator iterator = taskStack.iterator();

            while (iterator.hasNext()) {
                app.removeobject.model.EraseSelection task = (app.removeobject.model.EraseSelection) iterator.next();
                boolean completed = task.isManual();

                if (completed) {
                    exists = true;
                    break;
                }
            }
        }

        return exists;
    }

}
