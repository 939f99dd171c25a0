package org.telegram.messenger;

public class EntityStyle {
}
