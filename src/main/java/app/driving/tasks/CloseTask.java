/*
 * Runnable that only writes "TRT closed" to the owner's logger and leaves tracking state
 * untouched.
 */
package app.driving.tasks;

public final class CloseTask implements Runnable {

    public final TrtControllerImpl owner;

    public CloseTask(TrtControllerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TrtControllerImpl owner = this.owner;
        owner.logger.debug("TRT closed");
    }
}
