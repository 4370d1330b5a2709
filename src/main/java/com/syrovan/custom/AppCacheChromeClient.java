/*
 * WebView chrome client that answers a full application cache by raising its quota.
 */
package com.syrovan.custom;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class AppCacheChromeClient extends WebChromeClient {
	final HMWebActivity activity;

	AppCacheChromeClient(HMWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReachedMaxAppCacheSize(long spaceNeeded,
			long currentQuota, WebStorage.QuotaUpdater quotaUpdater) {
		// The new quota ignores currentQuota and doubles the request, so 5 MB needed becomes a 10
		// MB quota.
		quotaUpdater.updateQuota(2L * spaceNeeded);
	}
}
