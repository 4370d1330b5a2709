/*
 * Runs on the UI thread after a delete to hide the loading dialog and redraw the grid from the
 * shared list that ConfirmDeleteListener just replaced.
 */
package com.syrovan.more;

class RefreshLocalListTask implements Runnable
{
    final ConfirmDeleteListener parent;

    RefreshLocalListTask(ConfirmDeleteListener confirmdeletelistener)
    {
        parent = confirmdeletelistener;
    }

    public final void run()
    {
        parent.parent.activity.loadingDialog.dismiss();
        parent.parent.activity.adapter.notifyDataSetChanged();
    }
}
