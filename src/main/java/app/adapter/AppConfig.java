package app.adapter;

/**
 * Switch read by the product detail screen before it shows the merchant address. Nothing sets it,
 * so it stays false.
 */
public final class AppConfig {
    public static boolean enabled;
}
