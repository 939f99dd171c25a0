package org.telegram.ui;

public class k71 {
}
