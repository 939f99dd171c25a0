// Stand-in for appcompat's support ActionMode.
package k;

public abstract class a_2 extends android.view.ActionMode {
}
