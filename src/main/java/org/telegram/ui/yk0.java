package org.telegram.ui;

public class yk0 {
}
