package app.model;

import app.device.model.Position;

/**
 * RxBus event: a position pushed by the server.
 */
public class PositionEvent {
    private final Position position;

    public PositionEvent(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }
}
