package org.telegram.messenger;

public class mi_2 {
}
