package org.telegram.messenger;

public class ShapeDrawables {
}
