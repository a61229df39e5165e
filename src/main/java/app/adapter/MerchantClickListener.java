package app.adapter;

/**
 * Listener of a ProductListAdapter. It declares no methods: the click handler reads the
 * implementing object's own fields.
 */
public interface MerchantClickListener {
}
