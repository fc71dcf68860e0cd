package tensor;

import java.nio.Buffer;
import java.util.Arrays;

import org.tensorflow.lite.DataType;

/**
 * Represents data buffer with float values.
 *
 */
public final class TensorBufferFloat extends TensorBuffer {

    /** The data type of this buffer. */
    public static final DataType dataType = DataType.FLOAT32;

    /**
     * Creates a {@link TensorBufferFloat} with specified {@code shape}.
     *
     * @param shape The shape of the {@link TensorBuffer} to be created.
     *     <p>Note: When {@code shape} is an empty array, the {@link
     *     TensorBuffer} created is actually a scalar with shape {@code
     *     int[0]}.
     */
    public TensorBufferFloat(int[] shape) {
        super(shape);
    }

    @Override
    public final int getTypeSize() {
        return dataType.byteSize();
    }


    /**
     * Loads an array of float data into this {@link TensorBufferFloat}.
     *
     * @param array The source array.
     * @param shape Shape of the array; must equal the shape of this buffer.
     */
    public final void load(float[] array, int[] shape) {
        // The array length is checked against the given shape first. For example, shape {2, 3}
        // needs exactly 6 floats.
        int flatSize = getFlatSize(shape);
        if (array.length != flatSize) {
            throw new IllegalArgumentException(
                    "The size of the array to be loaded does not match the specified shape.");
        }
        // Runs before the shape check, so a mismatch still leaves the writable copy in place.
        makeWritable();
        // Loading never reshapes; the shape must equal this buffer's shape.
        if (!Arrays.equals(shape, this.shape)) {
            throw new IllegalArgumentException();
        }
        this.shape = shape.clone();
        ((Buffer) buffer).rewind();

        // The rewind above makes the float view start at byte 0. The view follows the buffer's
        // byte order.
        buffer.asFloatBuffer().put(array);
    }

}
