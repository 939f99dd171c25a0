package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The gifts screen of a channel; a widget's stars sent to it are announced over it. */
public class ChannelGiftScreen extends BaseFragment {
}
