package bridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A continuation handed to a reward gate (PhotoPickerLauncher, EditorMainMenuControllerCallbacks):
 * invoked, it runs the wrapped action. [kind] names the caller's case.
 */
public final class BridgeMessage implements Function0<Unit> {
    public final int kind;
    public final Function0 action;

    public BridgeMessage(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Unit invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
