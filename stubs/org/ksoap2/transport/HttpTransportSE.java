package org.ksoap2.transport;

/** Stand-in for ksoap2 (not served by Maven Central): the transport base; the app's subclass sends through the SDK and needs no URL. */
public class HttpTransportSE {
    /**
     * The url is ignored here; ksoap2's transport posts every call to it.
     */
    public HttpTransportSE(String url) {
    }
}
