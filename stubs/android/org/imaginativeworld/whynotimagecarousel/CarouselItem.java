// A small stand-in for whynotimagecarousel 1.x (org.imaginativeworld.whynotimagecarousel), which is not
// served here: one image of the carousel, by address (the caption is not shown).
package org.imaginativeworld.whynotimagecarousel;

public class CarouselItem {

    private final String imageUrl;

    public CarouselItem(String imageUrl, String caption) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
