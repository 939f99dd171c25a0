package org.telegram.ui;

public class i4_2 {
}
