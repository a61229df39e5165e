package app.adapter;

/**
 * Listener of a QualariaRecordAdapter. It declares no methods: the click handler reads the
 * implementing object's own fields.
 */
public interface QualariaRecordListener {
}
