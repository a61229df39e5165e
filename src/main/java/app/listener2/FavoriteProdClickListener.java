package app.listener2;

/**
 * Listener of a FavoriteProdAdapter. It declares no methods: the click handler reads the
 * implementing object's own fields.
 */
public interface FavoriteProdClickListener {
}
