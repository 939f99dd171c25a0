package org.telegram.ui.Cells;

/** How far a cell's change of layout is drawn: progress from 0 (old) to 1 (new). */
public class TransitionParams {
    public float progress = 1f;
}
