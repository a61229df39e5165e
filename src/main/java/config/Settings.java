package config;

/** App-wide settings read by the payment screens. */
public final class Settings {

    /** The display mode the payment options are shown in; 0 is the default. */
    public static int mode;

    private Settings() {
    }
}
