/*
 * Routes HomeManager's status messages to the handlers of one page. register() fills every unset
 * role with a main-thread forwarder and hands this observer to HomeManager. The forwarder's
 * deliver() copies each message to every page handler that is set, then recurses into the
 * fragments' observers. unregister() asks HomeManager to drop this observer.
 */
package com.syrovan.utility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrovan.home2.DeviceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Handlers of one page. The page sets the handler fields it uses (handler, messageHandler,
 * ...); HomeManager posts status codes to the four role fields. register() makes this page the
 * one HomeManager reports to: every role the page has not set itself forwards each message to all
 * of the page's handlers, and to the observers of the fragments the page holds.
 */
public class PageObserver {
    public Handler handler;
    public Handler messageHandler;
    public Handler uiHandler;
    public Handler refreshHandler;
    public Handler resultHandler;
    public Handler upgradeHandler;
    public Handler listHandler;
    public Handler launchHandler;
    public Handler formatHandler;
    public Handler statusHandler;
    public Handler pwdChangeHandler;
    public Handler infoHandler;
    public Handler deleteHandler;

    /** The roles HomeManager and the tasks post to. */
    public Handler accountHandler;
    public Handler deviceHandler;
    public Handler commonHandler;
    public Handler sdkHandler;

    /** Observers of the fragments shown inside this page. */
    public final List<PageObserver> children = new CopyOnWriteArrayList<PageObserver>();

    /**
     * Created once in the first register() and reused, so repeated registers never make a second
     * forwarder.
     */
    private Handler forwarder;

    public void register() {
        if (forwarder == null) {
            // Bound to the main looper, so deliveries run on the UI thread whichever thread posts
            // to a role.
            forwarder = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    deliver(msg);
                }
            };
        }
        // Only null roles get the forwarder; a role the page set itself receives its messages
        // directly and is not fanned out.
        if (accountHandler == null) accountHandler = forwarder;
        if (deviceHandler == null) deviceHandler = forwarder;
        if (commonHandler == null) commonHandler = forwarder;
        if (sdkHandler == null) sdkHandler = forwarder;
        DeviceController.getInstance().getHomeManager().setHandlers(this);
    }

    /** HomeManager stops reporting to this page, if it is still the registered one. */
    public void unregister() {
        DeviceController.getInstance().getHomeManager().clearHandlers(this);
    }

    void deliver(Message msg) {
        Handler[] pageHandlers = { handler, messageHandler, uiHandler, refreshHandler, resultHandler,
                upgradeHandler, listHandler, launchHandler, formatHandler, statusHandler,
                pwdChangeHandler, infoHandler, deleteHandler };
        for (Handler h : pageHandlers) {
            if (h != null) {
                // Each handler gets its own copy because one Message can sit in only one queue;
                // what, arg1, arg2 and obj are kept, while other fields such as the data bundle
                // are not copied.
                Message copy = h.obtainMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
                h.sendMessage(copy);
            }
        }
        // Children get the original message through deliver() directly, not through their own
        // forwarders; the copy-on-write list lets fragments be added or removed while this loop
        // runs.
        for (PageObserver child : children) {
            child.deliver(msg);
        }
    }
}
