package org.telegram.ui.web;

public class x_2 {
}
