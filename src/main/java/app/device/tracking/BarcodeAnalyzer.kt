/*
 * Runs an ML Kit detection on each camera frame given to onLocationUpdate and hands the outcome to
 * the subclass's onSuccess or onFailure on the main thread. Those two callbacks pass through a
 * GuardedExecutor, so setting its disposed flag stops them. The frame is closed when the task
 * completes, whatever its outcome.
 */
package app.device.tracking

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

abstract class BarcodeAnalyzer<T> : TrackingController {
    val executor: GuardedExecutor = GuardedExecutor(TaskExecutors.MAIN_THREAD)
    var closed = false

    // Forwards commands to the delegate until disposed is set
    inner class GuardedExecutor(private val delegate: Executor) : Executor {

        val disposed = AtomicBoolean()

        /**
         * The flag is checked twice, before queuing and again when the command runs, so work
         * already queued when disposal happens is dropped.
         */
        override fun execute(command: Runnable) {
            if (disposed.get()) {
                return
            }
            delegate.execute {
                if (!disposed.get()) {
                    command.run()
                }
            }
        }
    }

    override fun onLocationUpdate(image: ImageProxy) {
        if (closed) {
            return
        }

        // Throws if the proxy carries no image.
        val mediaImage = image.image!!
        val rotation = image.imageInfo.rotationDegrees

        val inputImage: InputImage = InputImage.fromMediaImage(mediaImage, rotation)

        val task: Task<T> = detectInImage(inputImage)

        // The close listener is not routed through the guarded executor, so the frame is still
        // closed after disposal.
        task
            .addOnSuccessListener(executor, ResultsListener(this))
            .addOnFailureListener(executor, FailureListener(this))
            .addOnCompleteListener(CloseListener(image))
    }

    protected abstract fun detectInImage(image: InputImage): Task<T>

    abstract fun onSuccess(results: T)

    abstract fun onFailure(e: Exception)

    class CloseListener<T>(private val image: ImageProxy) : OnCompleteListener<T> {
        override fun onComplete(task: Task<T>) {
            image.close()
        }
    }
}
