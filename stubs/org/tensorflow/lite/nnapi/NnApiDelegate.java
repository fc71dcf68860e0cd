// Stand-in for TensorFlow Lite's NNAPI delegate (see org.tensorflow.lite.Interpreter).
package org.tensorflow.lite.nnapi;

import org.tensorflow.lite.Delegate;

public class NnApiDelegate implements Delegate {
    public NnApiDelegate(Options options) {
    }

    public static final class Options {
        public Options setAllowFp16(boolean enable) {
            return this;
        }
    }
}
