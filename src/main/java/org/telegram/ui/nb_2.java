package org.telegram.ui;

public class nb_2 {
}
