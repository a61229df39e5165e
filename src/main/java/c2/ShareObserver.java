package c2;

/**
 * Told of share events.
 */
public interface ShareObserver {
    void onShareEvent(Object msg);
}
