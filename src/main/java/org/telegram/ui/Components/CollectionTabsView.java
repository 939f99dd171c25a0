package org.telegram.ui.Components;

import dialogs.CollectionTabs;

/** The tab row of gift collections. */
public class CollectionTabsView extends CollectionTabs {
}
