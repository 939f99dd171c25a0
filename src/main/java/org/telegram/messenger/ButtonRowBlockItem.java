package org.telegram.messenger;

public class ButtonRowBlockItem {
}
