package org.telegram.ui;

public class f01 {
}
