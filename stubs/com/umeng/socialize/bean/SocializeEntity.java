package com.umeng.socialize.bean;

/** Stand-in for Umeng social share (not served by any registry): the share session a post belongs to. */
public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
