package org.telegram.ui;

public class RemoveItemListener {
}
