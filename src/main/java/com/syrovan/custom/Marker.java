/*
 * An empty interface with no methods; implementing it only tags a type.
 */
package com.syrovan.custom;

public interface Marker {
}
