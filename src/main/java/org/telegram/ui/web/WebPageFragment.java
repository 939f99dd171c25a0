package org.telegram.ui.web;

import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.BaseFragment;

/** Lists the browser's pages; a picked page goes to onSelected, or its address is copied. */
public class WebPageFragment extends BaseFragment {
    public ResultReceiver onSelected;
}
