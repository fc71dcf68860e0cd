/*
 * Gives tool screens that extend it one shared base for picking images, moving between tools,
 * showing dialogs and toasts, and reacting to error and update states. A tool switch runs from a
 * PickupImageState through the goTo methods into returnService. returnService either starts the
 * next screen through openService or hands the service key back as an activity result. Many
 * dialogs go into the shared activeDialogs list so that dismissAllDialogs can close them before
 * the next one appears. The isPickingImage flag, set by startPicker and cleared by the saved-image
 * popup, gates every goTo method. onCreate starts the state-collecting coroutines before it runs
 * the update checks and the two setup hooks.
 */
package app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.text.HtmlCompat;

import analytics.AnalyticsEvent;
import app.dispatch.DispatchLambda;
import app.editor.util.PassportScreensKt;
import app.editor.util.ViewHelpersKt;
import app.image.ops.ImageUtils;
import app.image.ops.RemoteConfigs;
import app.popup.ConfirmDialogFragment;
import app.popup.DailyLimitListener;
import app.popup.ErrorDialog;
import app.popup.LoadingDialog;
import app.popup.NetworkErrorType;
import app.popup.PopupDialogFragment;
import app.popup.SaveFinishDialogFragment;
import callbacks.SaveCallback;
import kotlin.collections.EmptyList;
import errors.ErrorEvent;
import errors.ErrorReason;
import errors.ErrorState;
import errors.ErrorStateDialog;
import errors.ErrorStateFinish;
import errors.ErrorStateNone;
import errors.ErrorStateResource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import pickup.PickupImageState;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import sharing.ShareCallback;
import toast.AppToast;
import toast.ToastBuilder;
import toast.ToastType;
import analytics.AnalyticsLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ixvelio.app.remove.R;
import ixvelio.app.remove.data.SaveImageResult;
import app.model.ImageSize;
import ixvelio.app.remove.data.VersionConfig;
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.home.HomeComposeActivity;
import ixvelio.app.remove.screen.photoeditor.EditorActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity;
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity;
import ixvelio.app.remove.screen.restore.RestorationActivity;
import ixvelio.app.remove.screen.restyle.RestyleActivity;
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity;
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity;
import ixvelio.app.remove.screen.video.picker.VideoPickerActivity;

/**
 * Many methods branch on the concrete subclass with instanceof, among them startPicker, the
 * service set of the saved-image popup, the goTo guards and finishIfNotHome. A tool screen not
 * named in those chains falls into their last branch: for example, startPicker opens the restyle
 * picker and the popup reports the service "restyle".
 */
public abstract class BaseToolActivity extends AppCompatActivity implements DailyLimitListener {

    public static final int DEFAULT_CODE = 0;
    /**
     * The launchers are public and final and are all created in the constructor; each one sends
     * its result to its own ActivityResultHandler.
     */
    public final ActivityResultLauncher removeObjectPicker;
    public final ActivityResultLauncher enhancePicker;
    public final ActivityResultLauncher editorPicker;
    public final ActivityResultLauncher passportPicker;
    public final ActivityResultLauncher backgroundPicker;
    public final ActivityResultLauncher skyWizardPicker;
    public final ActivityResultLauncher videoPicker;
    public final ActivityResultLauncher restorationPickerLauncher;

    /**
     * True while this screen is choosing an image: startPicker sets it,
     * showSavedImagePopup$default clears it, and every goTo method does nothing while it is false.
     */
    public boolean isPickingImage;
    /**
     * Read from the ARG_IS_SAMPLE_IMAGE extra in onCreate and passed on unchanged by openService
     * to the next tool screen.
     */
    public boolean isSampleImage;

    /**
     * Created with LazyThreadSafetyMode.NONE, so the view model is built on first use without any
     * locking and getToolViewModel must be called from a single thread.
     */
    private final Lazy toolViewModel$delegate;

    public BaseToolActivity() {
        toolViewModel$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new ToolViewModelInitializer(this, 0));

        // Registration happens in the constructor because AndroidX only allows
        // registerForActivityResult before the activity reaches STARTED; registering later, such
        // as from a click handler, throws. Each handler is built with a distinct integer, 0 to 7
        // in the order written, so restorationPickerLauncher uses 6 and videoPicker uses 7.
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
        removeObjectPicker = registerForActivityResult;

        ActivityResultLauncher registerForActivityResult2 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 1));
        enhancePicker = registerForActivityResult2;

        ActivityResultLauncher registerForActivityResult3 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 2));
        editorPicker = registerForActivityResult3;

        ActivityResultLauncher registerForActivityResult4 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 3));
        passportPicker = registerForActivityResult4;

        ActivityResultLauncher registerForActivityResult5 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 4));
        backgroundPicker = registerForActivityResult5;

        ActivityResultLauncher registerForActivityResult6 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 5));
        skyWizardPicker = registerForActivityResult6;

        restorationPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 6));

        ActivityResultLauncher registerForActivityResult8 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 7));
        videoPicker = registerForActivityResult8;
    }

    /**
     * Empty hook run last in onCreate, right after onBeforeSetup.
     */
    public void onSetupComplete() {
        // Override if needed
    }

    /**
     * Points to the newest saved-image popup; showSavedImagePopup$default replaces it on each call
     * and reads it back to attach the click callbacks.
     */
    public SaveFinishDialogFragment savedImageDialog;
    /**
     * Newest loading dialog, the only one dismissLoading closes; earlier loading dialogs are
     * reached only through activeDialogs.
     */
    public LoadingDialog loadingDialog;
    public ConfirmDialogFragment alertDialog;
    public ErrorDialog networkDialog;
    /**
     * Dialogs shown through the tracking helpers; dismissAllDialogs dismisses each entry and
     * empties the list. PopupDialogFragment dialogs from showErrorDialog, handleErrorState and
     * onCreate are never added, so dismissAllDialogs leaves them open.
     */
    public final ArrayList activeDialogs = new ArrayList();

    // Applies the default arguments selected by the bit mask, then shows the saved image popup.
    public static void showSavedImagePopup$default(BaseToolActivity baseToolActivity, SaveImageResult saveImageResult, String str, String str2, Function2 function2, Function0 action, int i10) {
        // Each bit replaces one argument: 2 the session id, 4 the image id, 8 the action handler,
        // 16 the close action, and 32 switches on the share action. For example, i10 = 10 (2 | 8)
        // clears the session id and uses handleSaveImageResult as the action handler. The image id
        // and the close action stay as passed, and action2 stays null.
        if ((i10 & 2) != 0) {
            str = null;
        }
        if ((i10 & 4) != 0) {
            str2 = null;
        }
        if ((i10 & 8) != 0) {
            function2 = (Function2<SaveImageResult, String, Unit>) (result, source) -> {
                SaveImageResultHandlerKt.handleSaveImageResult(baseToolActivity, result, source);
                return Unit.INSTANCE;
            };
        }
        if ((i10 & 16) != 0) {
            action = new SavedImageAction(baseToolActivity, 0);
        }
        // There is no share parameter: the share action is SavedImageAction built with 1 when bit
        // 32 is set, and null otherwise.
        SavedImageAction action2;
        if ((i10 & 32) != 0) {
            action2 = new SavedImageAction(baseToolActivity, 1);
        } else {
            action2 = null;
        }
        // The popup only appears while the screen is STARTED or RESUMED; in any other state the
        // call does nothing, including the vibration and the analytics event.
        if (baseToolActivity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            ViewHelpersKt.vibrate(baseToolActivity);
            new Bundle();
            Bundle bundle = new Bundle();
            // Missing ids are logged as empty strings, so the event always carries both keys.
            bundle.putString("session_id", str == null ? "" : str);
            bundle.putString("image_id", str2 == null ? "" : str2);
            AnalyticsLogger.getInstance().logEvent("POPUP_SAVED_IMAGE_LAUNCH", bundle);
            // Clearing the flag means goTo calls made while the popup is open are ignored until
            // startPicker sets it again.
            baseToolActivity.isPickingImage = false;
            SaveFinishDialogFragment saveFinishDialogFragment = new SaveFinishDialogFragment();
            // A null saveImageResult leaves the popup without an image uri and passes null to
            // readImageSize; when no size comes back, the width and height pair stays null.
            saveFinishDialogFragment.imageUri = saveImageResult != null ? saveImageResult.getSavedUri() : null;
            ImageSize imageSize = ImageUtils.INSTANCE.readImageSize(saveImageResult != null ? saveImageResult.getSavedUri() : null);
            saveFinishDialogFragment.imageSize = imageSize != null ? new kotlin.Pair<>(imageSize.getWidth(), imageSize.getHeight()) : null;

            // The service set is picked by the concrete screen type, tested in this order.
            // RemoveObjectActivity reports two keys, remove_object and one_touch, and any type not
            // listed falls to restyle.
            saveFinishDialogFragment.services = baseToolActivity instanceof RemoveObjectActivity
                    ? SetsKt.<Object>setOf("remove_object", "one_touch")
                    : baseToolActivity instanceof EnhanceImageActivity ? SetsKt.<Object>setOf("enhance_image")
                    : baseToolActivity instanceof AnimeResultActivity ? SetsKt.<Object>setOf("anime")
                    : baseToolActivity instanceof RemoveBackgroundActivity ? SetsKt.<Object>setOf("remove_background")
                    : baseToolActivity instanceof SkyWizardActivity ? SetsKt.<Object>setOf("sky_wizard")
                    : baseToolActivity instanceof EditorActivity ? SetsKt.<Object>setOf("editor")
                    : baseToolActivity instanceof ProfilePhotoActivity ? SetsKt.<Object>setOf("passport_maker")
                    : SetsKt.<Object>setOf("restyle");

            baseToolActivity.savedImageDialog = saveFinishDialogFragment;
            // show only commits a fragment transaction, so the callbacks assigned just below are
            // in place before the dialog builds its view.
            saveFinishDialogFragment.show(baseToolActivity.getSupportFragmentManager(), "");
            SaveFinishDialogFragment saveFinishDialogFragment2 = baseToolActivity.savedImageDialog;
            if (saveFinishDialogFragment2 != null) {
                // The action button gets function2 bundled with saveImageResult. Close gets the
                // close action, share gets action2, and save and cancel each get the two ids and
                // this screen.
                saveFinishDialogFragment2.onActionClick = (Function1) new DispatchLambda(14, function2, saveImageResult);
            }
            if (saveFinishDialogFragment2 != null) {
                saveFinishDialogFragment2.onCloseClick = new SavedImageClick(str, str2, action, 0);
            }
            if (saveFinishDialogFragment2 != null) {
                saveFinishDialogFragment2.onSaveClick = new SaveCallback(str, str2, baseToolActivity, saveImageResult, 3);
            }
            if (saveFinishDialogFragment2 != null) {
                saveFinishDialogFragment2.onShareClick = new SavedImageClick(str, str2, action2, 1);
            }
            if (saveFinishDialogFragment2 != null) {
                saveFinishDialogFragment2.onCancelCallback = new ShareCallback(str, str2, baseToolActivity, 13);
            }
            // Tracked so that a later dismissAllDialogs closes the popup.
            baseToolActivity.activeDialogs.add(saveFinishDialogFragment2);
        }
    }

    /**
     * Shows a loading dialog with no title: showLoading checks the lifecycle, and showLoadingTitle
     * turns the empty string into an empty title list.
     */
    public static void showLoadingDefault$default(BaseToolActivity baseToolActivity) {
        baseToolActivity.showLoading("");
    }

    // Applies the default arguments selected by the bit mask, then shows the alert dialog.
    public static void showAlertWithDefaults$default(BaseToolActivity baseToolActivity, String str, String str2, String str4, Function0 action, Function0 action2, int i10) {
        // Bits 1, 4, 8 and 32 replace the title, the primary text, the secondary text and the
        // negative action. Bits 2 and 16 are not checked, so the subtitle and the positive action
        // always come from the caller. Example: i10 = 12 (4 | 8) keeps the given title, uses the
        // common_cancel string as primary text and "OK" as secondary text, and keeps action2.
        if ((i10 & 1) != 0) {
            str = "";
        }
        String str3;
        // There is no primary-text parameter: it is the cancel string when bit 4 is set and null
        // otherwise.
        if ((i10 & 4) != 0) {
            str3 = baseToolActivity.getString(R.string.common_cancel);
        } else {
            str3 = null;
        }
        if ((i10 & 8) != 0) {
            str4 = "OK";
        }
        if ((i10 & 32) != 0) {
            action2 = null;
        }
        baseToolActivity.showAlertDialog(str, str2, str3, str4, action, action2);
    }

    public final void shareImage(Uri uri) {
        // A null uri returns without opening anything.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent().setAction("android.intent.action.SEND").putExtra("android.intent.extra.STREAM", uri).setType("image/*");
        startActivity(Intent.createChooser(intent, null));
    }

    public final void showAlertDialog(String str, String str2, String str3, String str4, Function0 action, Function0 action2) {
        // alertDialog is replaced on each call, so it always names the newest dialog; older ones
        // remain reachable only through activeDialogs.
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        confirmDialogFragment.title = str;
        confirmDialogFragment.subtitle = str2;
        confirmDialogFragment.primaryText = str3;
        confirmDialogFragment.secondaryText = str4;
        confirmDialogFragment.onPositiveClick = action;
        confirmDialogFragment.onNegativeClick = action2;
        this.alertDialog = confirmDialogFragment;
        confirmDialogFragment.show(getSupportFragmentManager(), "");
        this.activeDialogs.add(this.alertDialog);
    }

    public void showErrorDialog(ErrorReason errorType, String message, Function1 retryCallback) {
        int titleRes;
        int iconRes;
        int positiveTextRes;
        int negativeTextRes;

        // All five switches key on the ErrorReason ordinal, so reordering that enum changes the
        // title, body, icon and buttons shown. An ordinal above 2 throws
        // NoWhenBranchMatchedException here, before any dialog is built.
        switch (errorType.ordinal()) {
            case 0:
                titleRes = R.string.popup_error_no_connection_title;
            break;
            case 1:
                titleRes = R.string.popup_error_unknown_title;
            break;
            case 2:
                titleRes = R.string.popup_error_timeout_title;
            break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        switch (errorType.ordinal()) {
            case 0:
                // Only a null message gets the default body; an empty string passed in is shown as
                // it is.
                if (message == null) {
                    message = getString(R.string.popup_error_no_connection_body);
                }
            break;
            case 1:
                if (message == null) {
                    message = getString(R.string.popup_error_unknown_body);
                }
            break;
            case 2:
                if (message == null) {
                    message = getString(R.string.popup_error_timeout_body);
                }
            break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        switch (errorType.ordinal()) {
            case 0:
                iconRes = R.drawable.ic_connection_lost;
            break;
            case 1:
                iconRes = R.drawable.ic_connectivity_error;
            break;
            case 2:
                iconRes = R.drawable.ic_server_outage;
            break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        // Ordinals 0 and 1 offer retry and OK, while ordinal 2 gets OK as the positive text and
        // the empty string resource as the negative. Example: ordinal 2 with a null message shows
        // the timeout title and body, the server outage icon, OK and the empty resource.
        switch (errorType.ordinal()) {
            case 0:
            case 1:
                positiveTextRes = R.string.common_retry;
            break;
            default:
                positiveTextRes = R.string.common_ok;
            break;
        }

        switch (errorType.ordinal()) {
            case 0:
            case 1:
                negativeTextRes = R.string.common_ok;
            break;
            default:
                negativeTextRes = R.string.empty;
            break;
        }

        String titleText = getString(titleRes);

        // The positive action carries its text, the reason and retryCallback; the negative action
        // carries only its text.
        ErrorRetryAction positiveAction = new ErrorRetryAction(this, positiveTextRes, errorType, retryCallback);
        ErrorCancelAction negativeAction = new ErrorCancelAction(this, negativeTextRes);
        Integer iconResOrNull = Integer.valueOf(iconRes);

        // The popup is not cancelable, so back presses and outside taps do not close it. It is
        // also not added to activeDialogs, so dismissAllDialogs does not close it.
        PopupDialogFragment dialog = new PopupDialogFragment();
        dialog.setTitle(titleText);
        dialog.message = message;
        dialog.setTitle(titleText);
        dialog.onPositiveClick = positiveAction;
        dialog.onNegativeClick = negativeAction;
        dialog.setCancelable(false);
        dialog.iconRes = iconResOrNull;
        dialog.gravity = 17;
        dialog.onDismiss = null;
        dialog.show(getSupportFragmentManager(), null);
    }

    public void goToEditor() {
        // Each goTo method runs only while an image is being picked and the current screen is not
        // already the target tool; otherwise it returns without doing anything.
        if (isPickingImage && !(this instanceof EditorActivity)) {
            returnService("editor");
            finishIfNotHome();
        }
    }

    public void goToRestoration() {
        if (isPickingImage && !(this instanceof RestorationActivity)) {
            returnService("restoration");
            finishIfNotHome();
        }
    }

    public void goToRestyle() {
        if (isPickingImage && !(this instanceof RestyleActivity)) {
            returnService("restyle");
            finishIfNotHome();
        }
    }

    public void goToRemoveObject() {
        if (isPickingImage && !(this instanceof RemoveObjectActivity)) {
            // The three remove tools dismiss open dialogs before leaving. They all check against
            // RemoveObjectActivity because openService opens that one screen for remove_object,
            // remove_wire and remove_text.
            dismissAllDialogs();
            returnService("remove_object");
            finishIfNotHome();
        }
    }

    public void goToRemoveWire() {
        if (isPickingImage && !(this instanceof RemoveObjectActivity)) {
            dismissAllDialogs();
            returnService("remove_wire");
            finishIfNotHome();
        }
    }

    public void goToAnime() {
        if (isPickingImage) {
            if (!(this instanceof AnimeResultActivity)) {
                returnService("anime");
                finishIfNotHome();
            }
        }
    }

    public void goToRemoveText() {
        if (isPickingImage && !(this instanceof RemoveObjectActivity)) {
            dismissAllDialogs();
            returnService("remove_text");
            finishIfNotHome();
        }
    }

    public void goToSkyWizard() {
        if (isPickingImage && !(this instanceof SkyWizardActivity)) {
            returnService("sky_wizard");
            finishIfNotHome();
        }
    }

    public void goToRemoveBackground() {
        if (isPickingImage && !(this instanceof RemoveBackgroundActivity)) {
            returnService("remove_background");
            finishIfNotHome();
        }
    }

    public void goToEnhanceImage() {
        if (isPickingImage && !(this instanceof EnhanceImageActivity)) {
            returnService("enhance_image");
            finishIfNotHome();
        }
    }

    /**
     * Passport maker is skipped inside ProfilePhotoActivity.
     */
    public void goToNorviTra() {
        if (isPickingImage) {
            if (!(this instanceof ProfilePhotoActivity)) {
                returnService("passport_maker");
                finishIfNotHome();
            }
        }
    }

    public final void launchEditorPicker() {
        // Every picker intent names the tool in FEATURE and sets SHOULD_SEND_RESULT to false; the
        // result comes back to the handler of the launcher used.
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("FEATURE", "editor");
        intent.putExtra("SHOULD_SEND_RESULT", false);
        editorPicker.launch(intent);
    }

    public final void launchSkyWizardPicker() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("FEATURE", "sky_wizard");
        intent.putExtra("SHOULD_SEND_RESULT", false);
        skyWizardPicker.launch(intent);
    }

    public final void launchRestylePicker() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("FEATURE", "restyle");
        intent.putExtra("SHOULD_SEND_RESULT", false);
        // The restyle picker is launched through editorPicker, so its result arrives at the
        // handler registered with 2.
        editorPicker.launch(intent);
    }

    public final void launchBackgroundPicker() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("FEATURE", "remove_background");
        intent.putExtra("SHOULD_SEND_RESULT", false);
        backgroundPicker.launch(intent);
    }

    public final void launchEnhancePicker() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("FEATURE", "enhance_image");
        intent.putExtra("SHOULD_SEND_RESULT", false);
        enhancePicker.launch(intent);
    }

    public final void openService(String str) {
        // Maps a service key to the next tool screen. An unknown key does nothing, and a null key
        // throws NullPointerException, as a Java switch on a null String does.
        switch (str) {
            case "editor":
                Intent intent = new Intent(this, EditorActivity.class);
                // ARG_PICKER_IS_CLOSED set to true makes returnService in the opened screen start
                // the next tool itself instead of returning a result.
                intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage);
                intent.putExtra("ARG_PICKER_IS_CLOSED", true);
                startActivity(intent);
            break;
            case "remove_object":
            case "remove_wire":
            case "remove_text":
                Intent intent2 = new Intent(this, RemoveObjectActivity.class);
                intent2.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage);
                intent2.putExtra("ARG_PICKER_IS_CLOSED", true);
                startActivity(intent2);
            break;
            case "sky_wizard":
                Intent intent3 = new Intent(this, SkyWizardActivity.class);
                intent3.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage);
                intent3.putExtra("ARG_PICKER_IS_CLOSED", true);
                startActivity(intent3);
            break;
            case "remove_background":
                Intent intent4 = new Intent(this, RemoveBackgroundActivity.class);
                intent4.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage);
                intent4.putExtra("ARG_PICKER_IS_CLOSED", true);
                startActivity(intent4);
            break;
            case "restoration":
                Intent intent5 = new Intent(this, RestorationActivity.class);
                intent5.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage);
                intent5.putExtra("ARG_PICKER_IS_CLOSED", true);
                startActivity(intent5);
            break;
            case "restyle":
                Intent intent6 = new Intent(this, RestyleActivity.class);
                intent6.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage);
                intent6.putExtra("ARG_PICKER_IS_CLOSED", true);
                startActivity(intent6);
            break;
            case "anime":
                // Anime opens the effect selection screen with extra_is_photo_selected and, unlike
                // the other tools, without the sample-image flag.
                Intent intent7 = new Intent(this, EffectSelectionActivity.class);
                intent7.putExtra("extra_is_photo_selected", true);
                startActivity(intent7);
            break;
            case "enhance_image":
                Intent intent8 = new Intent(this, EnhanceImageActivity.class);
                intent8.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage);
                intent8.putExtra("ARG_PICKER_IS_CLOSED", true);
                startActivity(intent8);
            break;
            case "passport_maker":
                Intent intent9 = new Intent(this, ProfilePhotoActivity.class);
                intent9.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage);
                intent9.putExtra("ARG_PICKER_IS_CLOSED", true);
                startActivity(intent9);
            break;
            default:
            break;
        }
    }

    public void onPickerReady() {
    }

    /**
     * "New image" in the saved-image popup: the picker opens again for this tool.
     */
    public void onSaveActionAddNew() {
        // startPicker also finishes this screen after launching the picker.
        startPicker();
    }

    /**
     * Retry from the error popup of an ErrorStateDialog; payload is the state's detail (what the
     * retry acts on). Screens that can retry override this.
     */
    public void handleDialogAction(Object payload) {
    }

    public void startPicker() {
        // Set first; the goTo methods only act while it is true.
        isPickingImage = true;

        // The picker is chosen by screen type, and any type not matched here uses
        // launchRestylePicker.
        if (this instanceof RemoveObjectActivity) {
            Intent intent = new Intent(this, ImagePickerActivity.class);
            intent.putExtra("FEATURE", "remove_object");
            intent.putExtra("SHOULD_SEND_RESULT", false);
            removeObjectPicker.launch(intent);
        } else if (this instanceof EnhanceImageActivity) {
            launchEnhancePicker();
        } else if (this instanceof RemoveBackgroundActivity) {
            launchBackgroundPicker();
        } else if (this instanceof SkyWizardActivity) {
            launchSkyWizardPicker();
        } else if (this instanceof EditorActivity) {
            launchEditorPicker();
        } else {
            launchRestylePicker();
        }

        // After the launch, the screen reports result code -1 (Activity.RESULT_OK) with
        // extra_close set and finishes itself.
        Intent intent = new Intent();
        intent.putExtra("extra_close", true);
        setResult(-1, intent);
        finish();
    }

    public final void returnService(String str) {
        // A screen opened with ARG_PICKER_IS_CLOSED starts the next tool directly and finishes
        // unless it is the home screen. Otherwise it only sets a RESULT_OK result whose
        // EXTRA_NEW_SERVICE holds the key, for the activity that started this one, and the calling
        // goTo method does the finishing.
        if (getIntent().getBooleanExtra("ARG_PICKER_IS_CLOSED", false)) {
            openService(str);
            finishIfNotHome();
        } else {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_NEW_SERVICE", str);
            setResult(-1, intent);
        }
    }

    public final void finishIfNotHome() {
        // The home screen stays open; every other screen finishes.
        if (!(this instanceof HomeComposeActivity)) {
            finish();
        }
    }

    public final void showApiErrorDialog() {
        // Shown only while STARTED or RESUMED. It first closes the tracked dialogs, so this error
        // dialog becomes the only tracked one, and it is also kept in networkDialog.
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            dismissAllDialogs();
            NetworkErrorType networkErrorType = NetworkErrorType.API;
            ErrorDialog errorDialog = new ErrorDialog();
            errorDialog.errorType = networkErrorType;
            this.networkDialog = errorDialog;
            errorDialog.show(getSupportFragmentManager(), "");
            this.activeDialogs.add(this.networkDialog);
        }
    }

    public final void showInternetErrorDialog() {
        // Same flow as showApiErrorDialog, with the INTERNET error type.
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            dismissAllDialogs();
            NetworkErrorType networkErrorType = NetworkErrorType.INTERNET;
            ErrorDialog errorDialog = new ErrorDialog();
            errorDialog.errorType = networkErrorType;
            this.networkDialog = errorDialog;
            errorDialog.show(getSupportFragmentManager(), "");
            this.activeDialogs.add(this.networkDialog);
        }
    }

    /** The daily-limit sheet's "remove limit" (DailyLimitChoice): the premium plans. */
    @Override
    public void onServiceLimitRemove() {
        new DailyLimitChoice(this).onServiceLimitRemove();
    }

    /** The daily-limit sheet's "watch an ad" (DailyLimitChoice): an ad watched to the end gives the day's saves back. */
    @Override
    public void onWatchAdsForService() {
        new DailyLimitChoice(this).onWatchAdsForService();
    }

    public final void showWatchAdsToast() {
        // A warning toast that logs its own analytics event on launch, on auto-dismiss and on a
        // tap to close.
        ToastBuilder toastBuilder = new ToastBuilder();
        toastBuilder.setType(ToastType.WARNING);
        String string = getString(R.string.toast_not_watch_ads);
        toastBuilder.setMessage(string);
        toastBuilder.setIconRes(R.drawable.ic_warning);
        toastBuilder.setLaunchEvent(new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH"));
        toastBuilder.setAutoDismissEvent(new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS"));
        toastBuilder.setTapCloseEvent(new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE"));
        AppToast.show(new AppToast(toastBuilder), this);
    }

    public final void showLoadingItems(List items) {
        // No lifecycle check here; showLoading adds it. Any tracked dialog is dismissed first, so
        // only this loading dialog stays tracked.
        dismissAllDialogs();

        LoadingDialog loadingDialog = new LoadingDialog();
        Bundle bundle = new Bundle();
        // Bundle.putStringArrayList needs an ArrayList, so the list is copied. The dialog_title
        // key holds a string list here but a single string in showLoadingDialog.
        bundle.putStringArrayList("dialog_title", new ArrayList(items));
        loadingDialog.setArguments(bundle);
        this.loadingDialog = loadingDialog;
        loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
        this.activeDialogs.add(this.loadingDialog);
    }

    public final void showLoadingTitle(String loadingTitle) {
        // An empty title gives an empty list and any other title a one-item list; a null title
        // throws on length().
        List list = CollectionsKt.emptyList();
        if (loadingTitle.length() > 0) {
            list = CollectionsKt.listOf(loadingTitle);
        }
        showLoadingItems(list);
    }

    public void showLoadingDialog(String str, boolean z10) {
        // Unlike showLoadingItems, this checks the lifecycle itself and also passes a cancelable
        // flag.
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            dismissAllDialogs();

            LoadingDialog loadingDialog = new LoadingDialog();
            Bundle arguments = new Bundle();
            arguments.putString("dialog_title", str);
            arguments.putBoolean("cancelable", z10);
            loadingDialog.setArguments(arguments);
            this.loadingDialog = loadingDialog;
            loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
            this.activeDialogs.add(this.loadingDialog);
        }
    }

    public final void showLoading(String withTitle) {
        // isAtLeast(STARTED) is the same test as the compareTo checks elsewhere; before onStart or
        // after onStop nothing is shown.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            showLoadingTitle(withTitle);
        }
    }

    public void dismissLoading() {
        // Closes only the newest loading dialog. The field and its activeDialogs entry are left as
        // they are until dismissAllDialogs clears the list.
        DialogFragment dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public SubscriptionViewModel getToolViewModel() {
        // The first call runs the initializer set in the constructor and caches the result; later
        // calls return that same object.
        return (SubscriptionViewModel) toolViewModel$delegate.getValue();
    }

    public void observeFlows() {
        // Launched on the main dispatcher in lifecycleScope, so it is cancelled when the activity
        // is destroyed; onCreate calls it once, after starting the two state coroutines.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ObserveFlowsCoroutine(this));
    }

    public final void dismissAllDialogs() {
        // Null entries are skipped, and dismissAllowingStateLoss avoids the exception a plain
        // dismiss throws once state is saved. The list is cleared after the loop, not during it.
        Iterator it = this.activeDialogs.iterator();
        while (it.hasNext()) {
            DialogFragment dialog = (DialogFragment) it.next();
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
        this.activeDialogs.clear();
    }

    public void launchVideoEnhancer() {
        // The editor intent travels inside the picker intent as the NEXT_INTENT extra; the picker
        // result comes back to the videoPicker handler.
        Intent intent = new Intent(this, VideoEnhancerEditorActivity.class);
        Intent pickerIntent = new Intent(this, VideoPickerActivity.class)
                .putExtra("service", "enhance_video")
                .putExtra("NEXT_INTENT", intent);
        videoPicker.launch(pickerIntent);
    }

    public final void applyTool(Uri uri, String str) {
        // Sends the uri to one view model method per service key. remove_object and one_touch
        // share a method; remove_wire, remove_text and unknown keys do nothing, and a null key
        // throws NullPointerException.
        switch (str) {
            case "editor":
                getToolViewModel().onCropImage(uri);
            break;
            case "enhance_image":
                getToolViewModel().onEditImage(uri);
            break;
            case "restoration":
                getToolViewModel().onShareImage(uri);
            break;
            case "remove_background":
                getToolViewModel().onRetouchImage(uri);
            break;
            case "restyle":
                getToolViewModel().onOpenImage(uri);
            break;
            case "remove_object":
            case "one_touch":
                getToolViewModel().onSaveImage(uri);
            break;
            case "anime":
                getToolViewModel().onPickImage(uri);
            break;
            case "sky_wizard":
                getToolViewModel().onGalleryImage(uri);
            break;
            case "passport_maker":
                getToolViewModel().onExportImage(uri);
            break;
            default:
            break;
        }
    }

    public void handlePickupState(PickupImageState pickupState) {
        // Keyed on the ordinal: 1 to 11 each call one goTo method, and 0 or any higher ordinal is
        // ignored, so reordering PickupImageState changes which tool opens.
        switch (pickupState.ordinal()) {
            case 1:
                goToRemoveObject();
            break;
            case 2:
                goToRemoveWire();
            break;
            case 3:
                goToRemoveText();
            break;
            case 4:
                goToEnhanceImage();
            break;
            case 5:
                goToRestyle();
            break;
            case 6:
                goToAnime();
            break;
            case 7:
                goToRemoveBackground();
            break;
            case 8:
                goToEditor();
            break;
            case 9:
                goToNorviTra();
            break;
            case 10:
                goToSkyWizard();
            break;
            case 11:
                goToRestoration();
            break;
            default:
            break;
        }
    }

    public void onBeforeSetup() {
        // Override if needed
    }

    public void handleEvent(ErrorEvent event) {
    }

    public void handleCloseState(ErrorState state) {
        // Only ErrorStateFinish closes the screen; every other state is ignored.
        if (state instanceof ErrorStateFinish) {
            finish();
        }
    }

    public final void handleErrorState(ErrorState state) {
        // ErrorStateDialog clears the tracked dialogs and shows the reason-based popup; its retry
        // goes through a DispatchLambda built with this screen and the state.
        if (state instanceof ErrorStateDialog) {
            dismissAllDialogs();
            ErrorStateDialog errorDialog = (ErrorStateDialog) state;
            showErrorDialog(errorDialog.errorType, errorDialog.message, (Function1) new DispatchLambda(13, this, state));
        } else if (state instanceof ErrorStateResource) {
            // ErrorStateResource builds its popup from resource ids; a null title or message id
            // becomes an empty string instead of a lookup.
            dismissAllDialogs();
            ErrorStateResource resourceState = (ErrorStateResource) state;
            ErrorHandlerFunction onDismiss = new ErrorHandlerFunction(this, 0);
            ErrorHandlerFunction onRetry = new ErrorHandlerFunction(this, 1);

            Number titleRes = resourceState.getTitleRes();
            String titleText = titleRes != null ? getString(titleRes.intValue()) : null;
            if (titleText == null) {
                titleText = "";
            }
            Number messageRes = resourceState.getMessageRes();
            String messageText = messageRes != null ? getString(messageRes.intValue()) : null;
            if (messageText == null) {
                messageText = "";
            }

            // The retry and dismiss handlers are each wrapped with the state and this screen
            // before they are bound to the two buttons.
            ErrorAction positiveAction = new ErrorAction(resourceState, this, onRetry, 0);
            ErrorAction negativeAction = new ErrorAction(resourceState, this, onDismiss, 1);

            Integer iconRes = resourceState.getIconRes();
            PopupDialogFragment dialog = new PopupDialogFragment();
            dialog.title = titleText;
            dialog.message = messageText;
            dialog.title = titleText;
            dialog.onPositiveClick = positiveAction;
            dialog.onNegativeClick = negativeAction;
            // Not cancelable and not tracked in activeDialogs, so back presses, outside taps and
            // dismissAllDialogs leave it open.
            dialog.setCancelable(false);
            dialog.iconRes = iconRes;
            dialog.gravity = 80;
            dialog.onDismiss = null;
            dialog.show(getSupportFragmentManager(), null);
        } else if (Objects.equals(state, ErrorStateNone.INSTANCE)) {
            dismissAllDialogs();
        }
    }

    public void handleNoopState(ErrorState state) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order of setup: the two state coroutines and observeFlows start first, then the sample
        // flag is read, then the update checks run. The two hooks run last, onBeforeSetup before
        // onSetupComplete.
        super.onCreate(bundle);

        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);

        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new StateCollectCoroutine(this));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ObserveStateCoroutine(this));

        observeFlows();

        Intent intent = getIntent();
        // A null intent and a missing extra both give false.
        this.isSampleImage = PassportScreensKt.orFalse(intent != null ? Boolean.valueOf(intent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false)) : null);

        // getVersionConfig is read again for each flag. A null config skips all update popups and
        // starts the delayed coroutine instead.
        VersionConfig versionConfig = RemoteConfigs.getVersionConfig();
        if (versionConfig != null) {
            VersionConfig versionConfig2 = RemoteConfigs.getVersionConfig();
            // A forced update takes precedence over a new update. Its popup has only a positive
            // action and no icon, and it cannot be cancelled by back or an outside tap.
            if (PassportScreensKt.orFalse(versionConfig2 != null ? Boolean.valueOf(versionConfig2.isForceUpdate()) : null)) {
                String title = versionConfig.getTitle();
                String message = versionConfig.getMessage();
                String url = versionConfig.getUrl();
                // The remote title and message win; the resource strings are used only when they
                // are null.
                String titleText = title != null ? title : getString(R.string.popup_force_update_title);
                String messageText = message != null ? message : getString(R.string.popup_force_update_body);

                UpdateUrlAction positiveAction = new UpdateUrlAction(this, url, 0);

                PopupDialogFragment dialog = new PopupDialogFragment();
                dialog.title = titleText;
                dialog.message = messageText;
                dialog.title = titleText;
                dialog.onPositiveClick = positiveAction;
                dialog.onNegativeClick = null;
                dialog.setCancelable(false);
                dialog.iconRes = null;
                dialog.gravity = 8388611;
                dialog.onDismiss = null;
                dialog.show(getSupportFragmentManager(), null);
            } else {
                VersionConfig versionConfig3 = RemoteConfigs.getVersionConfig();
                // The optional update popup appears only on the home screen; other screens with a
                // new update fall through to CheckUpdateCoroutine.
                if (PassportScreensKt.orFalse(versionConfig3 != null ? Boolean.valueOf(versionConfig3.isNewUpdate()) : null) && (this instanceof HomeComposeActivity)) {
                    String title = versionConfig.getTitle();
                    CharSequence message = versionConfig.getMessage();
                    String url = versionConfig.getUrl();
                    String titleText = title != null ? title : getString(R.string.popup_update_available_title);
                    CharSequence messageText = message;
                    if (messageText == null) {
                        String latestAppVersion = RemoteConfigs.getFetchConfig().getLatestAppVersion();
                        // Without a remote message, the body is the resource string formatted with
                        // the latest version, or with an empty string when none is known, and then
                        // parsed as HTML.
                        messageText = HtmlCompat.fromHtml(getString(R.string.popup_update_available_body, new Object[]{latestAppVersion == null ? "" : latestAppVersion}), 63);
                    }

                    UpdateUrlAction positiveAction = new UpdateUrlAction(this, url, 1);
                    UpdateDismissAction negativeAction = new UpdateDismissAction(this, 0);
                    ShareDialogAction dismissAction = new ShareDialogAction(this, 1);

                    PopupDialogFragment dialog = new PopupDialogFragment();
                    dialog.title = titleText;
                    dialog.message = messageText;
                    dialog.title = titleText;
                    dialog.onPositiveClick = positiveAction;
                    dialog.onNegativeClick = negativeAction;
                    // Cancelable, with separate negative and dismiss actions.
                    dialog.setCancelable(true);
                    dialog.iconRes = null;
                    dialog.gravity = 8388611;
                    dialog.onDismiss = dismissAction;
                    dialog.show(getSupportFragmentManager(), null);
                } else {
                    Lifecycle lifecycle = getLifecycle();
                    // Reached when neither update flag is set, or when a new update is found
                    // outside the home screen.
                    BuildersKt.launch(LifecycleKt.getCoroutineScope(lifecycle), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CheckUpdateCoroutine(this));
                }
            }
        } else {
            Lifecycle lifecycle = getLifecycle();
            // The lambda ignores its scope argument and passes this screen and the continuation to
            // delayedStartCoroutine.
            BuildersKt.launch(LifecycleKt.getCoroutineScope(lifecycle), Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) (scopeArg, continuation) -> DelayedStartCoroutineKt.delayedStartCoroutine(this, (kotlin.coroutines.Continuation) continuation));
        }

        // Both hooks are empty here and run after any update popup has been shown.
        onBeforeSetup();
        onSetupComplete();
    }

}
