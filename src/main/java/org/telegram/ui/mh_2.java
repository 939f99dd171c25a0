package org.telegram.ui;

public class mh_2 {
}
