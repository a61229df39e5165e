package adapter;

/** Switches read by the chat screens' list adapters. */
public final class AdapterSettings {

    /** Whether the adapters' optional settings are on; off unless set. */
    public static boolean enabled;

    private AdapterSettings() {
    }
}
