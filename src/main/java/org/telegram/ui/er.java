package org.telegram.ui;

public class er {
}
