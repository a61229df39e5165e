package app.adapter;

/**
 * Listener of a MerchantAssistantAdapter, usually the screen that owns the list. It declares no
 * methods: the row buttons read the implementing screen's own fields.
 */
public interface ProductActionCallback {
}
