package app.ui2;

import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Gate requests run on the session's worker. Kind 0 sends an access request, kind 1 reads its
 * decision, any other kind checks that the host answers.
 */
public final class GateRequestTask implements ThrowingRunnable {
    public final int kind;
    public final ContactSessionManager session;
    public final String login;
    public final String sponsor;
    public final String note;
    public final Consumer callback;

    public GateRequestTask(ContactSessionManager session, String login, String sponsor, String note,
            Consumer callback, int kind) {
        this.kind = kind;
        this.session = session;
        this.login = login;
        this.sponsor = sponsor;
        this.note = note;
        this.callback = callback;
    }

    @Override
    public final void run() throws Exception {
        PrivateServiceClient client = session.apiClient;
        switch (kind) {
            case 0: {
                JSONObject response = client.requestApi("registration/request", new JSONObject()
                        .put("login", login).put("sponsor", sponsor).put("note", note), false, false);
                String state = response.getString("state");
                // A recorded request survives a restart of the gate, so its decision can be checked.
                if ("pending".equals(state) || "approved".equals(state)) {
                    session.getOrCreateObject("gateRequest").put("login", login).put("sponsor", sponsor);
                    session.stateDirty = true;
                    session.maybeSaveState();
                }
                callback.accept(new GateStatus(state, login, sponsor));
                break;
            }
            case 1:
                callback.accept(client.getRegistrationStatus(login));
                break;
            default:
                callback.accept(ServerHealth.resolveEndpoint(client.baseUri, ServerHealth.preferPort));
                break;
        }
    }
}
