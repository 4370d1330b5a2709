/*
 * Loads another page of alarm or system messages off the UI thread and appends it to the matching
 * fragment list. The single Integer parameter selects the list: 0 for alarms, 1 for system
 * messages. doInBackground returns that value as a string, so onPostExecute can pick the same list
 * again on the UI thread.
 */
package com.syrovan.home;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

final class LoadDataTask extends AsyncTask
{

	LoadDataTask(MessageFragment messagefragment)
	{
		super();
		fragment = messagefragment;
	}

	protected final void onPostExecute(Object s)
	{
		// A code other than 0 or 1 matches no case and changes nothing.
		switch (Integer.parseInt((String) s))
		{
		case 0:
			// The alarm adapter may not exist yet, so it is created before it is notified. The
			// system branch assumes its adapter already exists.
			if (fragment.alarmAdapter == null)
			{
				fragment.alarmAdapter = new AlarmMessageAdapter(fragment);
			}
			fragment.alarmItems.addAll(more);
			fragment.alarmAdapter.notifyDataSetChanged();
			fragment.alarmList.onRefreshComplete();
			break;

		case 1:
			fragment.systemItems.addAll(more);
			fragment.systemAdapter.notifyDataSetChanged();
			fragment.systemList.onRefreshComplete();
			fragment.progressBar.setVisibility(View.GONE);
			break;
		}
	}

	protected final Object doInBackground(Object params[])
	{
		switch (((Integer) params[0]).intValue())
		{
		case 0:
			more = fragment.loadMoreData(0);
			break;
		case 1:
			more = fragment.loadMoreData(1);
			break;
		}
		return (new StringBuilder()).append(params[0]).toString();
	}

	final MessageFragment fragment;
	// The page loadMoreData fetched, appended in onPostExecute.
	List more;

}
