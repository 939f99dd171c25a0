package org.telegram.ui.web;

public class w0_2 {
}
