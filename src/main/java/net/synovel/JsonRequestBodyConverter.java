/*
 * Serializes a value to JSON with a Gson TypeAdapter and wraps the UTF-8 bytes as an OkHttp
 * request body typed application/json, as a Retrofit request converter. Each convert call writes
 * through its own in-memory buffer, so the instance keeps no per-call state.
 */
package net.synovel;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

import com.google.gson.Gson;

public final class JsonRequestBodyConverter implements Converter<Object, RequestBody> {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter adapter;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get(
            "application/json; charset=UTF-8");

    @Override public final RequestBody convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        // The writer's charset matches the charset=UTF-8 declared in JSON_MEDIA_TYPE.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter closes and flushes the OutputStreamWriter into the buffer;
        // reading before this could miss characters still held in the writer.
        jsonWriter.close();
        // Reads all buffer.size() bytes, the whole serialized body.
        ByteString content = buffer.readByteString(buffer.size());
        return RequestBody.create(JSON_MEDIA_TYPE, content);
    }
}
