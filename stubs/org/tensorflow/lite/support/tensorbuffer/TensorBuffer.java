// Stand-in for the TensorFlow Lite Support TensorBuffer (see org.tensorflow.lite.Interpreter): a
// float buffer of a fixed shape.
package org.tensorflow.lite.support.tensorbuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.tensorflow.lite.DataType;

/**
 * Always float, ignoring dataType; loadArray, unlike TensorFlow Lite Support, never checks src
 * against shape.
 */
public final class TensorBuffer {
    private final int[] shape;
    private final ByteBuffer buffer;

    private TensorBuffer(int[] shape) {
        this.shape = shape.clone();
        int size = 1;
        for (int d : shape) size *= d;
        buffer = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder());
    }

    public static TensorBuffer createFixedSize(int[] shape, DataType dataType) {
        return new TensorBuffer(shape);
    }

    public int[] getShape() {
        return shape.clone();
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public void loadArray(float[] src, int[] shape) {
        buffer.rewind();
        buffer.asFloatBuffer().put(src);
    }
}
