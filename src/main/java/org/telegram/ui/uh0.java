package org.telegram.ui;

public class uh0 {
}
