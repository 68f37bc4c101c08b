// A small stand-in for whynotimagecarousel 1.x (org.imaginativeworld.whynotimagecarousel), which is not
// served here: BLOCK shows one full-width item, SHOWCASE a narrower item with its neighbours peeking in.
package org.imaginativeworld.whynotimagecarousel;

public enum CarouselType {
    BLOCK, SHOWCASE
}
