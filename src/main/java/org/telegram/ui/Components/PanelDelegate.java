package org.telegram.ui.Components;

/** A view that owns the menu shown over a SectionHeaderHost row. */
public interface PanelDelegate {
}
