package unnamed;

import android.widget.ListView;

/**
 * Screen that exposes its ListView along with progress, list and error calls.
 */
public interface ListScreen {
	void hideProgress();

	void showList();

	void showError(String str);

	ListView getListView();
}
