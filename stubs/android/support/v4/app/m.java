/*
 * Stand-in for the support library's FragmentStatePagerAdapter (obfuscated name m; not served as a
 * jar). There is no ViewPager here: a screen asks it for the page count, the titles and the
 * fragment of a page, and puts that fragment into a container itself.
 */
package android.support.v4.app;

public abstract class m {

    /**
     * The manager of the fragments that the pages get; the screen that shows them uses it itself.
     */
    public m(FragmentManager fragmentManager) {
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
