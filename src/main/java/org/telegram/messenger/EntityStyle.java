package org.telegram.messenger;

/** How a custom emoji entity is drawn. */
public class EntityStyle {
}
