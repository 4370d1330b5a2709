/*
 * Five font sizes ordered from smallest to largest, so their ordinals run from 0 to 4.
 */
package com.syrovan.home;

enum FontSize {
    FONT_SIZE_SMALLEST,
    FONT_SIZE_SMALLER,
    FONT_SIZE_NORMAL,
    FONT_SIZE_LARGER,
    FONT_SIZE_LARGEST
}
