/*
 * Wraps a GraphicIdsState as an EditorStateHolder and compares instances by the wrapped item.
 */
package app.photoeditor.state;

import kotlin.jvm.internal.Intrinsics;

import graphics.GraphicIdsState;

// UI model wrapping graphics state.
public final class EditorGraphicState implements EditorStateHolder {

    public final GraphicIdsState item;

    public EditorGraphicState(GraphicIdsState graphicIdsState) {
        this.item = graphicIdsState;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorGraphicState)) {
            return false;
        }
        EditorGraphicState other = (EditorGraphicState) obj;
        return Intrinsics.areEqual(this.item, other.item);
    }

    /**
     * The hash comes only from item.ids, not from the whole item, so it agrees with equals only
     * while equal items also have equal ids. It also requires item and its ids to be non-null.
     */
    public final int hashCode() {
        return this.item.ids.hashCode();
    }

    public final String toString() {
        return "EditorGraphicState(item=" + this.item + ")";
    }
}
