package org.telegram.ui;

public class h61 {
}
