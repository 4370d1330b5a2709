/*
 * Gives each thread its own yyyy-MM-dd'T'HH:mm:ss SimpleDateFormat, created on that thread's first
 * get.
 */
package com.syrovan.utility;

import java.text.SimpleDateFormat;

final class IsoDateTimeFormatHolder extends ThreadLocal {
    IsoDateTimeFormatHolder() {
        super();
    }

    protected final Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss");
    }
}
