package org.telegram.messenger;

public class MathBlockItem {
}
