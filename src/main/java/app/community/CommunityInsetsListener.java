/*
 * Passes two callbacks to CommunityFragment: window insets set its padding, and list item taps go
 * to its static onItemClick.
 */
package app.community;

import android.view.View;

import java.io.Serializable;

import org.telegram.messenger.Callback5;
import org.telegram.ui.Components.ListItem;

import r0.l1_2;

public final class CommunityInsetsListener implements Callback5, r0.m_2 {
    public final CommunityFragment fragment;

    public CommunityInsetsListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reads d_2 from the entry f(519) returns, gives it to updatePadding, and returns l1_2.b, not
     * the incoming insets.
     */
    public l1_2 J0(View v, l1_2 insets) {
        int inset = insets.a.f(519).d_2;
        this.fragment.updatePadding(inset);
        return l1_2.b;
    }
    
    /**
     * Only item is used, and it must be a ListItem or the cast throws.
     */
    public void accept(Object item, Object view, Number position, Serializable x, Serializable y) {
        CommunityFragment.onItemClick(this.fragment, (ListItem) item);
    }
}
