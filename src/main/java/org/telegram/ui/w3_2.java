package org.telegram.ui;

public class w3_2 {
}
