/*
 * Immutable pair of a non-null EditorState and a flag for whether the UI needs refreshing, with
 * equality over both fields.
 */
package app.photoeditor.state;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.photoeditor.EditorState;

// UI model pairing editor state with a refresh flag.
public final class EditorUiModel {

    public final EditorState editorState;
    public final boolean needUpdateUI;

    public EditorUiModel(EditorState editorState, boolean needUpdateUI) {
        Intrinsics.checkNotNullParameter(editorState, "editorState");
        this.editorState = editorState;
        this.needUpdateUI = needUpdateUI;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorUiModel)) {
            return false;
        }
        EditorUiModel other = (EditorUiModel) obj;
        return Intrinsics.areEqual(this.editorState, other.editorState) && this.needUpdateUI == other.needUpdateUI;
    }

    public final int hashCode() {
        // The hash is the state's hash times 31 plus the flag's hash. For example, a state hashing
        // to 2 with needUpdateUI false gives 2 * 31 + 1237 = 1299.
        return Boolean.hashCode(this.needUpdateUI) + (this.editorState.hashCode() * 31);
    }

    public final String toString() {
        return "EditorUiModel(editorState=" + this.editorState + ", needUpdateUI=" + this.needUpdateUI + ")";
    }
}
