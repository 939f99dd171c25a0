package org.telegram.ui;

public class dd_2 {
}
