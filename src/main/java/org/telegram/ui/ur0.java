package org.telegram.ui;

public class ur0 {
}
