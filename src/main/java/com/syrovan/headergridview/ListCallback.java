/*
 * Receives the list of files found by a LocalImageLoader scan.
 */
package com.syrovan.headergridview;

import java.util.List;

public interface ListCallback {
	void onFilesLoaded(List list);
}
