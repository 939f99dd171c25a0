package org.telegram.ui;

public class HeaderClickListener {
}
