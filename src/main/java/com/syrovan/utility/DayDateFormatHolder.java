/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, created on that thread's first get.
 */
package com.syrovan.utility;

import java.text.SimpleDateFormat;

final class DayDateFormatHolder extends ThreadLocal {
    DayDateFormatHolder() {
        super();
    }

    protected final Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
