package org.telegram.ui.Components;

/** State of a forum topic being edited: whether the topic is closed and whether editing is on. */
public class TopicEditState {
    public boolean closed;
    public boolean editing;
}
