package org.telegram.ui;

public class ib_2 {
}
