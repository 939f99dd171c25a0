package org.telegram.messenger;

public class a_2 {
}
