package net.synovel;

import bq.o_2;

import fo.e0_2;
import fo.q0_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import to.f_2;
import to.i_2;

import wl.j0;

import x3.s_2;

import zg.a0_2;
import com.google.gson.Gson;

public final class JsonRequestBodyConverter implements o_2 {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final a0_2 adapter;

    public JsonRequestBodyConverter(Gson gson, a0_2 adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public static final e0_2 JSON_MEDIA_TYPE = j0.n(
            "application/json; charset=UTF-8");

    @Override public final Object convert(Object value) throws IOException {
        f_2 buffer = new f_2();
        // Encodes as UTF-8 to match the charset in JSON_MEDIA_TYPE.
        Writer writer = new OutputStreamWriter(new s_2(buffer, 2), UTF_8);
        gh.b_2 jsonWriter = gson.e(writer);
        adapter.c(jsonWriter, value);
        // Must come before the buffer is read, so characters still held by the writers are flushed
        // into it.
        jsonWriter.close();
        // Reads all buffer.b bytes, the whole serialized body.
        i_2 content = buffer.readByteString(buffer.b);
        return q0_2.create(JSON_MEDIA_TYPE, content);
    }
}
