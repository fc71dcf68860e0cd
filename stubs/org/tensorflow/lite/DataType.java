// Stand-in for TensorFlow Lite's DataType (see Interpreter): the one type the app uses.
package org.tensorflow.lite;

public enum DataType {
    FLOAT32;

    /** Bytes per element (FLOAT32: 4). */
    public int byteSize() {
        return 4;
    }
}
