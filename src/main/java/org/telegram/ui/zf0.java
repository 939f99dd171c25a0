package org.telegram.ui;

public class zf0 {
}
