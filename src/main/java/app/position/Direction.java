package app.position;

/**
 * Where a popup sits relative to its anchor: a fixed side, the side actually used after fitting
 * (RESULT_*), or chosen automatically along one axis.
 */
public enum Direction {
    LEFT,
    RESULT_LEFT,
    RIGHT,
    RESULT_RIGHT,
    TOP,
    RESULT_TOP,
    BOTTOM,
    RESULT_BOTTOM,
    DEFAULT,
    AUTO_HORIZONTAL,
    RESULT_HORIZONTAL,
    AUTO_VERTICAL,
    RESULT_VERTICAL
}
