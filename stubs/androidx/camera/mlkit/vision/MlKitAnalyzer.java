// Stand-in for androidx.camera:camera-mlkit-vision's MlKitAnalyzer (not served by the registry):
// a CameraX analyzer that hands each camera frame to the ML Kit detectors and passes their answers
// for that frame to the consumer on the given executor.
package androidx.camera.mlkit.vision;

import android.annotation.SuppressLint;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {
    private final List<Detector<?>> detectors;
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;

    public MlKitAnalyzer(@NonNull List<Detector<?>> detectors, int targetCoordinateSystem,
                         @NonNull Executor executor, @NonNull Consumer<Result> consumer) {
        this.detectors = new ArrayList<>(detectors);
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public void analyze(@NonNull ImageProxy imageProxy) {
        Image image = imageProxy.getImage();
        long timestamp = imageProxy.getImageInfo().getTimestamp();
        if (image == null) {
            imageProxy.close();
            return;
        }
        int rotation = imageProxy.getImageInfo().getRotationDegrees();
        Map<Detector<?>, Object> values = new HashMap<>();
        Map<Detector<?>, Throwable> errors = new HashMap<>();
        analyzeNext(imageProxy, image, rotation, 0, values, errors, timestamp);
    }

    /** Runs the detectors one after another on the frame, then reports and frees the frame. */
    private void analyzeNext(ImageProxy proxy, Image image, int rotation, int index,
                             Map<Detector<?>, Object> values, Map<Detector<?>, Throwable> errors, long timestamp) {
        if (index >= detectors.size()) {
            proxy.close();
            Result result = new Result(values, timestamp, errors);
            executor.execute(() -> consumer.accept(result));
            return;
        }
        Detector<?> detector = detectors.get(index);
        Task<?> task = detector.process(image, rotation);
        task.addOnCompleteListener(executor, t -> {
            if (t.isSuccessful()) {
                values.put(detector, t.getResult());
            } else {
                errors.put(detector, t.getException());
            }
            analyzeNext(proxy, image, rotation, index + 1, values, errors, timestamp);
        });
    }

    @Override
    public int getTargetCoordinateSystem() {
        return targetCoordinateSystem;
    }

    public static final class Result {
        private final Map<Detector<?>, Object> values;
        private final Map<Detector<?>, Throwable> errors;
        private final long timestamp;

        public Result(@NonNull Map<Detector<?>, Object> values, long timestamp, @NonNull Map<Detector<?>, Throwable> errors) {
            this.values = values;
            this.timestamp = timestamp;
            this.errors = errors;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <T> T getValue(@NonNull Detector<T> detector) {
            return (T) values.get(detector);
        }

        @Nullable
        public Throwable getThrowable(@NonNull Detector<?> detector) {
            return errors.get(detector);
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
