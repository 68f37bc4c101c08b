/*
 * Plain mutable holder pairing a name string with a value string.
 */
package app.kyc.model;

public class LabelValue {
    public String name;
    public String value;

    public LabelValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
