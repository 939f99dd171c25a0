package org.telegram.ui;

public class ff_2 {
}
