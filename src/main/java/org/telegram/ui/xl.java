package org.telegram.ui;

public class xl {
}
