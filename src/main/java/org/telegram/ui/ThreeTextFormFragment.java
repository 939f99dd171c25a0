package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** A form of three texts; once the server took them they are kept and the form closes. */
public class ThreeTextFormFragment extends BaseFragment {
    public String first;
    public String second;
    public String third;

    public void onSaved(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
        finishFragment();
    }
}
