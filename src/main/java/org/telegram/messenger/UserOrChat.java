package org.telegram.messenger;

public class UserOrChat {
}
