package app.download.progress;

/**
 * RxBus event: upload progress (bytes written so far and total).
 */
public class LocationEvent {
    private final long progress;
    private final long total;

    public LocationEvent(long progress, long total) {
        this.progress = progress;
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }
}
