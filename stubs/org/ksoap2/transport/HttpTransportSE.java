package org.ksoap2.transport;

/** Stand-in for ksoap2 (not served by Maven Central): a transport bound to a service URL. */
public class HttpTransportSE {
    public final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }
}
