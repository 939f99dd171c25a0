package org.telegram.messenger;

public class PhotoBlockItem {
}
