/*
 * Adapts fragment results to a Kotlin callback: kind picks one of six ways to read the Bundle.
 * Some kinds turn a stored index into a SaveTier, ColorPickerOption or VideoPickerOption entry,
 * and others pass a string or boolean straight through. Kinds 1, 2 and the default check the
 * result key and ignore any other key, while kinds 0, 3 and 4 read their field whatever the key
 * is.
 */
package app.norvitra.ui;

import android.os.Bundle;

import androidx.fragment.app.g1_2;

import ixvelio.app.remove.screen.picker.ColorPickerOption;
import ixvelio.app.remove.screen.video.picker.VideoPickerOption;

import kotlin.jvm.functions.Function1;

public final class FragmentResultCallback implements g1_2 {

    public final Function1 callback;

    public FragmentResultCallback(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    // selects which fragment result this instance reads and forwards to the callback
    public final int kind;

    @Override
    public final void c(Bundle bundle, String key) {
        switch (kind) {
            case 0:
                {
                    // Reads the ordinal that SaveOptionClickListener stores under "save_option".
                    // An absent key gives 0, the first SaveTier, and an index past the end makes
                    // entries.get throw.
                    int index = bundle.getInt("save_option");
                    callback.invoke((SaveTier) SaveTier.entries.get(index));
                    return;
                }
            case 1:
                if (key.equals("color_picker")) {
                    String color = bundle.getString("bundle_color");
                    if (color != null) {
                        callback.invoke(color);
                    }
                }
                return;
            case 2:
                if (key.equals("update_permission")) {
                    // -1 marks a missing value, so the callback is skipped instead of picking an
                    // entry.
                    int index = bundle.getInt("selected_option", -1);
                    if (index != -1) {
                        callback.invoke((ColorPickerOption) ColorPickerOption.entries.get(index));
                    }
                }
                return;
            case 3:
                {
                    callback.invoke(bundle.getBoolean("bundle_see_all_plan", false));
                    return;
                }
            case 4:
                {
                    callback.invoke(bundle.getBoolean("bundle_premium_result", false));
                    return;
                }
            // Any kind above 4, and any negative kind, lands here. It reads the same key and field
            // as kind 2 but maps the index into VideoPickerOption.
            default:
                if (key.equals("update_permission")) {
                    int index = bundle.getInt("selected_option", -1);
                    if (index != -1) {
                        callback.invoke((VideoPickerOption) VideoPickerOption.entries.get(index));
                    }
                }
                return;
        }
    }
}
