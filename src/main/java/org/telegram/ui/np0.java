package org.telegram.ui;

public class np0 {
}
