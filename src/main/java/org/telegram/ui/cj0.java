package org.telegram.ui;

public class cj0 {
}
