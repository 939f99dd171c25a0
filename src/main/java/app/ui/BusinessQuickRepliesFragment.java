package app.ui;

import android.os.Bundle;

/** Quick reply shortcuts of the business account. */
public class BusinessQuickRepliesFragment extends BusinessSettingsFragment {

    public BusinessQuickRepliesFragment(Bundle args) {
        super(args);
    }
}
