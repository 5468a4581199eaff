/*
 * Stand-in for the support library's DialogFragment (not served as a jar), on the framework's
 * DialogFragment through the stand-in Fragment. Members carry the names the callers use.
 */
package android.support.v4.app;

public class DialogFragment extends Fragment {

    /** show. */
    public void a(FragmentManager manager, String tag) {
        show(manager.framework(), tag);
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.framework(), tag);
    }

    /** dismiss. */
    public void d() {
        dismiss();
    }

    /** isAdded. */
    public final boolean t() {
        return isAdded();
    }

    /** setCancelable(false). */
    public final void g() {
        setCancelable(false);
    }
}
