package org.telegram.ui;

public class vl0 {
}
