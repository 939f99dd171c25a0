// Stand-in for appcompat's SupportActionModeWrapper: a platform ActionMode over the support one, b.
package k;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public final class e extends android.view.ActionMode {
    final Context context;
    public final a_2 b;

    public e(Context context, a_2 b) {
        this.context = context;
        this.b = b;
    }

    @Override public void setTitle(CharSequence title) { b.setTitle(title); }
    @Override public void setTitle(int resId) { b.setTitle(resId); }
    @Override public void setSubtitle(CharSequence subtitle) { b.setSubtitle(subtitle); }
    @Override public void setSubtitle(int resId) { b.setSubtitle(resId); }
    @Override public void setCustomView(View view) { b.setCustomView(view); }
    @Override public void invalidate() { b.invalidate(); }
    @Override public void finish() { b.finish(); }
    /**
     * Unwrapped, unlike appcompat, which wraps the menu in MenuWrapperICS.
     */
    @Override public Menu getMenu() { return b.getMenu(); }
    @Override public CharSequence getTitle() { return b.getTitle(); }
    @Override public CharSequence getSubtitle() { return b.getSubtitle(); }
    @Override public View getCustomView() { return b.getCustomView(); }
    /**
     * appcompat returns the support mode's inflater instead.
     */
    @Override public MenuInflater getMenuInflater() { return new MenuInflater(context); }
    @Override public Object getTag() { return b.getTag(); }
    @Override public void setTag(Object tag) { b.setTag(tag); }
}
