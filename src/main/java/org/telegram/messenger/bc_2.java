package org.telegram.messenger;

public class bc_2 {
}
