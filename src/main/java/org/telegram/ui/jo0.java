package org.telegram.ui;

public class jo0 {
}
