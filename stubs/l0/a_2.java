// Stand-in for the support library's SupportMenuItem.
package l0;

public interface a_2 extends android.view.MenuItem {
}
