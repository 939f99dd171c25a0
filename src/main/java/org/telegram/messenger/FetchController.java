package org.telegram.messenger;

/** Fetches one object from the server; onResult keeps it. */
public class FetchController extends QueryController {
    public FetchController(int account) {
        super(account);
    }
}
