/*
 * Produces the list of passport-maker templates. It prefers the JSON string held in Firebase
 * Remote Config under KEY_PASSPORT_MAKER_HOME_TEMPLATE and uses the bundled raw resource
 * passport_maker_templates when that path throws. Both sources are decoded with the same shared
 * Gson instance and list type. Every value returned is wrapped in CustomResult.Success.
 */
package app.passport.template;

import android.content.res.Resources;

import app.core.AppContextProvider;

import app.editor.util.PassportScreensKt;

import app.image.ops.ListTypeToken;
import app.image.ops.RemoteConfigs;

import app.remove.service.ApiService;

import kotlin.jvm.internal.Intrinsics;


import java.lang.reflect.Type;
import java.util.List;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.network.model.CustomResult;

import com.google.gson.Gson;

// Loads passport maker templates from a stored config value, falling back to the bundled raw resource.
public final class PassportTemplateLoader {

    public final ApiService client;

    public PassportTemplateLoader(ApiService client) {
        this.client = client;
    }

    public static CustomResult.Success load() {
        Gson json = RemoteConfigs.gson;
        Type type = new ListTypeToken().getType();
        List templates;
        try {
            // Any exception from reading or decoding here sends control to the resource fallback,
            // including a null decode that checkNotNull rejects.
            String templatesJson = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("KEY_PASSPORT_MAKER_HOME_TEMPLATE");
            Object decoded = json.fromJson(templatesJson, type);
            Intrinsics.checkNotNull(decoded);
            List list = (List) decoded;
            // An empty list is turned into null so the check below throws and the bundled
            // templates are used instead; a non-empty remote list is returned as it is.
            templates = list.isEmpty() ? null : list;
            if (templates == null) {
                throw new IllegalStateException("Empty Template".toString());
            }
        } catch (Exception e) {
            IxveLioApplication application = IxveLioApplication.instance;
            Resources resources = AppContextProvider.getContext().getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            // The fallback errors are not caught, so a read or decode error here propagates to
            // the caller.
            java.io.InputStreamReader reader = new java.io.InputStreamReader(resources.openRawResource(R.raw.passport_maker_templates), java.nio.charset.StandardCharsets.UTF_8);
            String rawJson;
            try {
                rawJson = kotlin.io.TextStreamsKt.readText(reader);
            } finally {
                // Close failures are swallowed so they cannot replace the text already read or an
                // exception thrown by readText.
                try {
                    reader.close();
                } catch (java.io.IOException ignored) {
                }
            }
            Object decoded = json.fromJson(rawJson, type);
            Intrinsics.checkNotNull(decoded);
            // Unlike the remote path, an empty decoded list is accepted here and returned.
            templates = (List) decoded;
        }
        return new CustomResult.Success<>(templates);
    }
}
