package org.telegram.ui;

public class eq {
}
