// A small stand-in for SliderView 1.3.x (com.smarteist.autoimageslider), which is not served here:
// the page indicator's animation names.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    THIN_WORM
}
