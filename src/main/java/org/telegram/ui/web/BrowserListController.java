package org.telegram.ui.web;

import java.util.ArrayList;

import org.telegram.ui.Components.WalletRecyclerView;

/** The list of saved browser items: the items, whether they load, and the list showing them. */
public class BrowserListController {
    public final ArrayList<Object> items = new ArrayList<>();
    public boolean loading = true;
    public WalletRecyclerView listView;
}
