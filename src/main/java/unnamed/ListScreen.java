package unnamed;

import android.widget.ListView;

/**
 * Screen that exposes its ListView along with progress, hide and error calls.
 */
public interface ListScreen {
	void showProgress();

	void hideList();

	void showError(String str);

	ListView getListView();
}
