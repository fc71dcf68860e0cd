package tensor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Represents the data buffer of a tensor.
 *
 */
public abstract class TensorBuffer {
    /**  The shape of the tensor that this buffer represents. */
    public int[] shape;

    /**  The data buffer of the {@link TensorBuffer}. */
    public ByteBuffer buffer;

    // The number of elements in the buffer.
    // -1 indicates that the size hasn't been calculated yet.
    public int byteSize = -1;

    /**
     * Creates a TensorBuffer with specified {@code shape}.
     *
     * @param shape The shape of the TensorBuffer. Values in {@code shape} should be non-negative.
     *     When {@code shape} is an empty array, it corresponds to a scalar (0D tensor).
     */
    public TensorBuffer(int[] shape) {
        // Checked before allocation, so no buffer is created for a negative dimension.
        for (int s : shape) {
            if (s < 0) {
                throw new IllegalArgumentException(
                        "Values in TensorBuffer shape should be non-negative.");
            }
        }

        // For example, shape {2, 3} gives 6 elements. An empty shape gives 1, a scalar, and any 0
        // dimension gives an empty buffer.
        int flatSize = getFlatSize(shape);
        // Cloned so later changes to the caller's array do not alter this shape.
        this.shape = shape.clone();
        if (byteSize != flatSize) {
            byteSize = flatSize;
            // Direct buffer in native byte order, sized at element size times element count.
            buffer = ByteBuffer.allocateDirect(getTypeSize() * flatSize);
            buffer.order(ByteOrder.nativeOrder());
        }
    }

    /** Returns the size in bytes of one element of this {@link TensorBuffer}. */
    public abstract int getTypeSize();

    /**
     * A null shape throws NullPointerException; an empty shape returns 1.
     */
    public static int getFlatSize(int[] shape) {
        if (shape == null) {
            throw new NullPointerException("Shape cannot be null.");
        }
        int prod = 1;
        for (int s : shape) {
            prod *= s;
        }
        return prod;
    }

    /** Makes a copy of the internal data buffer if it is read-only.  */
    public final synchronized void makeWritable() {
        // A writable buffer is kept as is; only read-only buffers are copied.
        if (!buffer.isReadOnly()) {
            return;
        }

        ByteBuffer newByteBuffer = ByteBuffer.allocateDirect(buffer.capacity());
        newByteBuffer.order(buffer.order());
        // Copies from the current position to the limit, then rewinds so the copy reads from 0.
        // Synchronized so two callers never both replace the buffer.
        newByteBuffer.put(buffer);
        ((Buffer) newByteBuffer).rewind();
        buffer = newByteBuffer;
    }
}
