package org.telegram.ui;

public class ct {
}
