package org.telegram.ui;

public class al0 {
}
