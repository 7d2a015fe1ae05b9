package app.progress;

/** A progress indicator that animates until stopped. */
public interface AnimatedIndicator {
    void startAnimating();

    void stopAnimating();
}
