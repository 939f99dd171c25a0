package app.invites;

public class JoinRequestsDelegate {
}
