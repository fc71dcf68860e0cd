/*
 * Connects a popup's two actions to one of two screens chosen by kind: 0 targets
 * ProfilePhotoActivity and any other value targets VideoEnhancerActivity. launchPicker stores the
 * listener as the activity's pending action, then opens the premium-plan intent through that
 * activity's result launcher. checkHistoryAndLaunch sends the listener through a HistoryManager
 * gate before it runs. The target must be the class that matches kind, or the casts throw
 * ClassCastException.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.content.Intent;

import app.fragment.BaseToolActivity;
import bridge.BridgeMessage;
import callback.ConsumerCallback;
import app.history.HistoryManager;
import app.norvitra.SnapNavigator;
import popup.PopupActions;

import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity;

public final class PhotoPickerLauncher implements PopupActions {

    public final int kind;

    public final BaseToolActivity target;

    public final kotlin.jvm.functions.Function0 listener;

    public PhotoPickerLauncher(BaseToolActivity target, kotlin.jvm.functions.Function0 listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void launchPicker() {
        int kind = this.kind;
        kotlin.jvm.functions.Function0 listener = this.listener;
        BaseToolActivity target = this.target;
        switch (kind) {
            case 0:
                {
                    ProfilePhotoActivity activity = (ProfilePhotoActivity) target;
                    // The pending action is set before the launch, so it is already in place when
                    // any result returns.
                    activity.setPendingAction(listener);
                    int flag = PremiumPlanActivity.DEFAULT_FLAG;
                    // Each branch passes its own source string to premiumIntent; the null and
                    // false arguments are the same in both.
                    Intent intent = SnapNavigator.premiumIntent(activity, "select_profile_photo_popup", null, false);
                    activity.imagePickerLauncher.launch(intent);
                    return;
                }
            default:
                {
                    VideoEnhancerActivity activity = (VideoEnhancerActivity) target;
                    activity.setPendingAction(listener);
                    int flag = PremiumPlanActivity.DEFAULT_FLAG;
                    Intent intent = SnapNavigator.premiumIntent(activity, "snap_bg_select_save_option", null, false);
                    activity.resultLauncher.launch(intent);
                    return;
                }
        }
    }

    @Override
    public final void checkHistoryAndLaunch() {
        int kind = this.kind;
        kotlin.jvm.functions.Function0 listener = this.listener;
        BaseToolActivity target = this.target;
        switch (kind) {
            case 0:
                {
                    ProfilePhotoActivity activity = (ProfilePhotoActivity) target;
                    ((HistoryManager) activity.dispatcher.getValue()).runIfAllowed(activity, new ProfilePhotoActionHandler(0, listener, activity));
                    return;
                }
            default:
                {
                    VideoEnhancerActivity activity = (VideoEnhancerActivity) target;
                    // The listener is wrapped first in a BridgeMessage and then in the handler, so
                    // it runs only through that handler.
                    BridgeMessage onContinue = new BridgeMessage(21, listener);
                    HistoryManager manager = (HistoryManager) activity.sharedViewModelLazy.getValue();
                    ProfilePhotoActionHandler handler = new ProfilePhotoActionHandler(4, onContinue, activity);
                    // There are three cases. With no gate, the handler runs at once with TRUE.
                    // With a ready gate, the gate is shown with the handler. Otherwise the gate is
                    // prepared and then shown with a ConsumerCallback wrapping the handler.
                    if (!manager.isGated()) {
                        handler.invoke(Boolean.TRUE);
                    } else if (manager.getGate().isReady()) {
                        manager.getGate().show(activity, handler);
                    } else {
                        // Load the gate first, then show it once it is ready.
                        manager.getGate().prepare();
                        manager.getGate().show(activity, new ConsumerCallback(18, handler));
                    }
                    return;
                }
        }
    }
}
