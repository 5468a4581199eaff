/*
 * Stand-in for the support library's FragmentTransaction (not served as a jar): a wrapper of the
 * framework's FragmentTransaction.
 */
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** commit. */
    public int b() {
        return transaction.commit();
    }
}
