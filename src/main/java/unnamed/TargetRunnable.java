package unnamed;

public final class TargetRunnable implements Runnable {
    public final LogQueueManager response;

    public TargetRunnable(LogQueueManager manager) {
        this.response = manager;
    }

    @Override
    public final void run() {
        LogQueueManager.processLog(this.response, false, null);
    }
}
