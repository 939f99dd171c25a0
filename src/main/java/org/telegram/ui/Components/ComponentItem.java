package org.telegram.ui.Components;

/** One item offered to a component host: its type and the object it shows. */
public class ComponentItem {
}
