package org.telegram.ui;

public class t10 {
}
