package org.telegram.messenger;

public class DocumentController {
}
