package net.synovel;

import bq.n_2;
import bq.o_2;
import bq.v0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.ui2.d0_2;

import zg.a0_2;

public final class RequestConverterFactory extends n_2 {

    public final com.google.gson.Gson gson;

    public RequestConverterFactory(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    /**
     * Both methods look up the adapter for the exact requested type on every call. b hands it to
     * d0_2 and a to JsonRequestBodyConverter.
     */
    @Override
    public final o_2 b(Type type, Annotation[] annotations, v0_2 retrofit) {
        a0_2 adapter = gson.d(new fh.a_2(type));
        return new d0_2(gson, adapter);
    }

    @Override
    public final o_2 a(Type type) {
        a0_2 adapter = gson.d(new fh.a_2(type));
        return new JsonRequestBodyConverter(gson, adapter);
    }
}
