/*
 * Keeps the MessageFragment so a short "no more" toast can be queued as a Runnable; run takes the
 * fragment's current activity as the toast's context.
 */
package com.syrovan.home;

import android.widget.Toast;

import com.syrovan.client.R;

/**
 * Tells on the UI thread that no further system messages came back for the next page.
 */
final class NoMoreMessageRunnable implements Runnable {
    final MessageFragment owner;

    NoMoreMessageRunnable(MessageFragment messageFragment) {
        this.owner = messageFragment;
    }

    public final void run() {
        Toast.makeText(owner.getActivity(), R.string.main_messgae_no_more, Toast.LENGTH_SHORT).show();
    }
}
