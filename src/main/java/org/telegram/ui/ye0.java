package org.telegram.ui;

public class ye0 {
}
