// Stand-in for the support library's SupportMenu.
package l;

public interface k_2 extends android.view.Menu {
}
