package app.device.model;

/**
 * Base record that stores a record type for its subclasses.
 */

public class TypedRecord extends DeviceAttributes {
    /**
     * Null until setType is called. The value is not checked.
     */
    private String type;

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
