// A small stand-in for SliderView 1.3.x (com.smarteist.autoimageslider), which is not served here:
// the page transition names; SIMPLETRANSFORMATION is the plain slide.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
