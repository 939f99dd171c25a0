package org.telegram.ui;

public class z5_2 {
}
