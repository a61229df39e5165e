package app.listener2;

/**
 * Listener a MerchantPicAdapter calls on when the add slot (an empty picture row) is tapped. It declares no methods: the click
 * handler reads the implementing object's own fields.
 */
public interface MerchantAddClickListener {
}
