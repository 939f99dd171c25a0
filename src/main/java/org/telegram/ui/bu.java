package org.telegram.ui;

public class bu {
}
