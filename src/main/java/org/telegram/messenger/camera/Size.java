package org.telegram.messenger.camera;

public class Size {
}
