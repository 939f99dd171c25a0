package org.telegram.ui;

public class gm0 {
}
