/*
 * Declares no methods and serves only as a type.
 */
package app.adapter;

public interface MerchantInfoClickListener {
}
