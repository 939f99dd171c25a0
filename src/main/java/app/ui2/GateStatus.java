package app.ui2;

/**
 * Answer to an access request: its state and the nicks it was sent with.
 */
public final class GateStatus {
    public final String state;
    public final String login;
    public final String sponsor;

    public GateStatus(String state, String login, String sponsor) {
        this.state = state;
        this.login = login;
        this.sponsor = sponsor;
    }
}
