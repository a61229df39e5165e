package app.adapter;

/**
 * Listener of an OptionListAdapter. It declares no methods: the click handler reads the
 * implementing object's own fields.
 */
public interface AiClickListener {
}
