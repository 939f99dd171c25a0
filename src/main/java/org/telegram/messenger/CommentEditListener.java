package org.telegram.messenger;

public class CommentEditListener {
}
