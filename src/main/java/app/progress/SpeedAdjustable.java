package app.progress;

/** A progress indicator whose animation speed can be scaled. */
public interface SpeedAdjustable {
    void setAnimationSpeed(float speed);
}
