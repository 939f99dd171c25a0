package org.telegram.ui.web;

public class q_2 {
}
