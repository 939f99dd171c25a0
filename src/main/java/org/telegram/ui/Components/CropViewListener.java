package org.telegram.ui.Components;

/** The screen that hears about a CropController's changes. */
public interface CropViewListener {
}
