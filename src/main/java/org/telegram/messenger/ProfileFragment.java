package org.telegram.messenger;

public class ProfileFragment {
}
