/*
 * Mutable entry whose constructors fill value plus either number or key; no constructor sets
 * label.
 */
package app.net;

public final class RecordEntry {
    public String label;
    public Integer number;
    public String key;
    public String value;

    public RecordEntry(Integer number, String value) {
        this.number = number;
        this.value = value;
    }

    public RecordEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public RecordEntry() {}
}
