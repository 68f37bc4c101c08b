/*
 * Plain mutable holder pairing an image URL with its caption.
 */
package app.kyc.model;

public class CarouselImage {
    public String url;
    public String caption;

    public CarouselImage(String url, String caption) {
        this.url = url;
        this.caption = caption;
    }
}
