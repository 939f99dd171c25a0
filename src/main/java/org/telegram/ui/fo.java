package org.telegram.ui;

public class fo {
}
