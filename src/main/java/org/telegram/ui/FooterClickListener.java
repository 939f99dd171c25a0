package org.telegram.ui;

public class FooterClickListener {
}
