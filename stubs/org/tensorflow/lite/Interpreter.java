// Stand-in for TensorFlow Lite's Interpreter: TFLite's native library can't load on this JVM, so
// building an interpreter fails as it does where the runtime is missing. Callers catch that and
// go on without the model (ModelClassifier then answers true).
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Interpreter {
    public Interpreter(ByteBuffer model, Options options) {
        throw new UnsupportedOperationException("TensorFlow Lite's native runtime is not available on this JVM");
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        throw new IllegalStateException("no interpreter");
    }

    public static class Options {
        final List<Delegate> delegates = new ArrayList<>();

        public Options addDelegate(Delegate delegate) {
            delegates.add(delegate);
            return this;
        }
    }
}
