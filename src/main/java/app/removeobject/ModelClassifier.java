/*
 * Runs a TensorFlow Lite two-output classifier over bitmaps. The constructor reads the lazy
 * isEnabled flag, and only when it is true does it map a model asset into memory. It then builds
 * an Interpreter, with an NNAPI delegate on API 28 and above, and runs one classification on a
 * blank image. Load failures are logged and leave interpreter null. classify scales any bitmap to
 * inputSize squared, lays its RGB values out as floats, runs the model and compares the second
 * output score with a threshold.
 */
package app.removeobject;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

import logging.AppLogger;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ModelClassifier {
    public final Context context;
    public org.tensorflow.lite.Interpreter interpreter;
    public final Lazy isEnabled;
    /**
     * Side length in pixels of the square model input; the warm-up bitmap and every scaled input
     * use it.
     */
    public final int inputSize;

    public ModelClassifier(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.inputSize = 384;
        this.isEnabled = kotlin.LazyKt.lazy(TutorialLambda.INSTANCE.isSdkRestricted());
        if (((Boolean) this.isEnabled.getValue()).booleanValue()) {
            try {
                this.loadModel("text-cls_mobilenetv2_384_fp32_compose_input-fp16_tf.tflite");
            } catch (Exception exception) {
                AppLogger.INSTANCE.error(exception);
            }
        }
    }

    public final void loadModel(String modelPath) {
        AssetFileDescriptor fileDescriptor;
        MappedByteBuffer modelBuffer = null;
        try {
            fileDescriptor = this.context.getAssets().openFd(modelPath);
            Intrinsics.checkNotNullExpressionValue(fileDescriptor, "openFd(...)");
            // The stream and channel close first, then the finally block closes the asset
            // descriptor; a mapped buffer stays usable after its channel is closed.
            try (FileInputStream fileInputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
                 FileChannel fileChannel2 = fileInputStream.getChannel()) {
                long l = fileDescriptor.getStartOffset();
                long l2 = fileDescriptor.getDeclaredLength();
                // Only the asset's own region is mapped, from its start offset for its declared
                // length, because an asset descriptor can point into a larger packed file.
                modelBuffer = fileChannel2.map(FileChannel.MapMode.READ_ONLY, l, l2);
            } finally {
                fileDescriptor.close();
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        // An IOException is only printed above, so a missing buffer becomes this RuntimeException,
        // which the constructor catches and logs, leaving interpreter null.
        if (modelBuffer == null) {
            throw new RuntimeException("Error reading model file");
        }
        org.tensorflow.lite.Interpreter.Options options = new org.tensorflow.lite.Interpreter.Options();
        // If creating the NNAPI delegate throws, the options keep no delegate and the interpreter
        // runs with its default execution.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                org.tensorflow.lite.nnapi.NnApiDelegate.Options nnApiOptions = new org.tensorflow.lite.nnapi.NnApiDelegate.Options();
                nnApiOptions.setAllowFp16(true);
                org.tensorflow.lite.nnapi.NnApiDelegate delegate = new org.tensorflow.lite.nnapi.NnApiDelegate(nnApiOptions);
                options.addDelegate(delegate);
                System.out.println("[LOG] Use NNAPI delegate");
            } catch (Exception exception) {
                System.out.println("[LOG] Use NNAPI delegate failed");
            }
        }
        this.interpreter = new org.tensorflow.lite.Interpreter(modelBuffer, options);
        Bitmap bitmap = Bitmap.createBitmap(this.inputSize, this.inputSize, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        // Warm-up run on a freshly created all-zero bitmap; its result is discarded.
        this.classify(bitmap, 0.5f);
    }

    public final Boolean classify(Bitmap inputBitmap, float threshold) {
        org.tensorflow.lite.Interpreter tfLiteInterpreter;
        Intrinsics.checkNotNullParameter(inputBitmap, "inputBitmap");
        // A null result means the classifier is disabled, which callers can tell apart from a
        // false classification.
        if (!((Boolean) this.isEnabled.getValue()).booleanValue()) {
            return null;
        }
        // A failed load leaves interpreter null, and the answer is then true without running the
        // model.
        if (this.interpreter == null) {
            return true;
        }
        Bitmap bitmap = inputBitmap;
        Bitmap esscaledBitmap = Bitmap.createScaledBitmap(bitmap, this.inputSize, this.inputSize, true);
        Intrinsics.checkNotNullExpressionValue(esscaledBitmap, "createScaledBitmap(...)");
        Bitmap bitmap2 = esscaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap2.getWidth();
        int height = bitmap2.getHeight();
        int[] intArray = new int[width * height];
        bitmap2.getPixels(intArray, 0, width, 0, 0, width, height);
        // Three floats per pixel; for 384×384 that is 442,368 values, one plane of 147,456 per
        // channel.
        float[] floatArray = new float[width * 3 * height];
        int width2 = bitmap2.getWidth();
        int height2 = bitmap2.getHeight();
        int numChannels = width2 * height2;
        // Planar layout: all red values first, then all green, then all blue
        int y = 0;
        while (y < height2) {
            int x = 0;
            while (x < width2) {
                int index = y * width2 + x;
                int pixelColor = intArray[index];

                // Example: pixel 0xFF336699 at x=1, y=0 has index 1, so red 51 goes to slot 1,
                // green 102 to slot 147,457 and blue 153 to slot 294,913; alpha is dropped and
                // values stay in 0 to 255.
                floatArray[index] = (pixelColor >> 16) & 0xFF;
                floatArray[index + numChannels] = (pixelColor >> 8) & 0xFF;
                floatArray[index + numChannels * 2] = pixelColor & 0xFF;

                x++;
            }
            y++;
        }

        Object[] inputs = new Object[1];
        int[] inputShape = {1, this.inputSize, this.inputSize, 3};
        org.tensorflow.lite.support.tensorbuffer.TensorBuffer tensorBufferFloat = org.tensorflow.lite.support.tensorbuffer.TensorBuffer.createFixedSize(inputShape, org.tensorflow.lite.DataType.FLOAT32);
        tensorBufferFloat.loadArray(floatArray, tensorBufferFloat.getShape());
        inputs[0] = tensorBufferFloat.getBuffer();
        HashMap<Integer, float[][]> outputs = new HashMap<>();
        outputs.put(0, new float[1][2]);

        tfLiteInterpreter = this.interpreter;
        tfLiteInterpreter.runForMultipleInputsOutputs(inputs, (java.util.Map) outputs);
        float[][] outputTensor = outputs.get(0);
        // A score exactly equal to the threshold gives false; with threshold 0.5, a score of 0.5
        // is false and 0.51 is true.
        Boolean isTPhoto = !(outputTensor[0][1] > threshold) ? false : true;

        return isTPhoto;
    }
}
