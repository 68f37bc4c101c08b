/*
 * Plain mutable holder for one key string and its value string.
 */
package app.kyc.model;

public class KeyValueItem {
    public String key;
    public String value;

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
