package org.telegram.ui.web;

public class o_2 {
}
