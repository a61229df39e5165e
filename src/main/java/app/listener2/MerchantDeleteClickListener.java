package app.listener2;

/**
 * Listener a MerchantPicAdapter calls on when the delete mark of a picture is tapped. It declares no methods: the click
 * handler reads the implementing object's own fields.
 */
public interface MerchantDeleteClickListener {
}
