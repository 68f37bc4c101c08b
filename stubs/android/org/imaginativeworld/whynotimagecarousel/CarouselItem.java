// A small stand-in for whynotimagecarousel 1.x (org.imaginativeworld.whynotimagecarousel), which is not
// served here: one image of the carousel, by address or by drawable resource, with its caption.
package org.imaginativeworld.whynotimagecarousel;

public class CarouselItem {

    private final String imageUrl;
    private final int imageDrawable;
    private final String caption;

    public CarouselItem(String imageUrl, String caption) {
        this.imageUrl = imageUrl;
        this.imageDrawable = 0;
        this.caption = caption;
    }

    public CarouselItem(int imageDrawable, String caption) {
        this.imageUrl = null;
        this.imageDrawable = imageDrawable;
        this.caption = caption;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public String getCaption() {
        return caption;
    }
}
