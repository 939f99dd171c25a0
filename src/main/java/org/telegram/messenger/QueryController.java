package org.telegram.messenger;

public class QueryController {
}
