package org.telegram.messenger;

public class DividerBlockItem {
}
