package org.telegram.ui;

public class fb_2 {
}
