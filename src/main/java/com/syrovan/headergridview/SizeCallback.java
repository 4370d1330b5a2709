/*
 * Receives a view's measured width and height in pixels.
 */
package com.syrovan.headergridview;

public interface SizeCallback {
    void onMeasured(int width, int height);
}
