package org.telegram.ui;

public class hn0 {
}
