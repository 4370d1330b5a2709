/*
 * Holds the state of one storage device, parsed from an SD reply element.
 */
package com.syrovan.command;

public final class SdCardInfo {
    public String device;
    public long freeSize;
    public int status;
    public long totalSize;
}
