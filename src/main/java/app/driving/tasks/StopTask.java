/*
 * Runnable that shuts down the owner's location manager, then logs "TRT stopped".
 */
package app.driving.tasks;

public final class StopTask implements Runnable {

    public final TrtControllerImpl owner;

    public StopTask(TrtControllerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TrtControllerImpl owner = this.owner;
        owner.locationManager.shutdown();
        owner.logger.debug("TRT stopped");
    }
}
