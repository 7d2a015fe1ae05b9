package app.model;

/**
 * RxBus event carrying the id of a new message or invitation.
 */
public class IdHolder {
    private final String id;

    public IdHolder(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
