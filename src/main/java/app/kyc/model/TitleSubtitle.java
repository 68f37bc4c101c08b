/*
 * Plain mutable holder for a title and a subtitle, both strings.
 */
package app.kyc.model;

public class TitleSubtitle {
    public String title;
    public String subtitle;

    public TitleSubtitle(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
