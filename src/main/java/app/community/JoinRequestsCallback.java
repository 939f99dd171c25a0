/*
 * Handles server replies for a ResultCallback owner, with the mode choosing which reply shape is
 * expected. Mode 0 finishes a blocking request: it dismisses and clears the progress dialog and
 * resets requestId, then either shows the error or closes the owner's pending request. Mode 1
 * merges a page of peer link requests into the owner's list and records the paging state, then
 * rebuilds rows and refreshes the pending request. Every other mode only shows an error if one
 * came back.
 */
package app.community;

import java.util.ArrayList;

import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;

public final class JoinRequestsCallback implements ResponseCallback {
    public final int mode;
    /**
     * The screen whose fields this callback writes; it is shared across all three modes.
     */
    public final ResultCallback owner;

    public JoinRequestsCallback(ResultCallback resultCallback, int mode) {
        this.mode = mode;
        this.owner = resultCallback;
    }

    @Override
    public final void onResult(Object first, Object second) {
        int mode = this.mode;
        ResultCallback resultCallback = this.owner;
        switch (mode) {
            case 0:
                TLRPC.Bool bool = (TLRPC.Bool) first;
                TLRPC.TL_error error = (TLRPC.TL_error) second;
                // The dialog is dismissed without a null check, so mode 0 relies on a progress
                // dialog having been shown when the request was sent.
                resultCallback.progressDialog.dismiss();
                resultCallback.progressDialog = null;
                // requestId is reset before the outcome is handled, so it is cleared on both
                // success and error.
                resultCallback.requestId = 0;
                if (error != null) {
                    resultCallback.alertHelper.showError(error, false);
                } else {
                    PendingRequest pendingRequest = resultCallback.pendingRequest;
                    if (pendingRequest != null) {
                        pendingRequest.close();
                    }
                }
                break;
            case 1:
                TL_communities.PeerLinkRequests peerLinkRequests = (TL_communities.PeerLinkRequests) first;
                TLRPC.TL_error loadError = (TLRPC.TL_error) second;
                // loading is cleared even when the page is null, but a null page leaves the list
                // and paging state untouched, and loadError is not shown here.
                resultCallback.loading = false;
                if (peerLinkRequests != null) {
                    ArrayList requests = resultCallback.requests;
                    boolean endReached = true;
                    // The first page creates the list from the reply and later pages append to it;
                    // for example, pages of 20 and then 15 requests leave 35.
                    if (requests == null) {
                        resultCallback.requests = new ArrayList(peerLinkRequests.requests);
                    } else {
                        requests.addAll(peerLinkRequests.requests);
                    }
                    String nextOffset = peerLinkRequests.next_offset;
                    resultCallback.nextOffset = nextOffset;
                    resultCallback.totalCount = peerLinkRequests.total_count;
                    // Paging ends only when next_offset is null; any non-null offset keeps
                    // endReached false so another page can be requested.
                    if (nextOffset != null) {
                        endReached = false;
                    }
                    resultCallback.endReached = endReached;
                    // Rows are rebuilt only after the list, offset, total and end flag are all
                    // set, so they reflect the merged state.
                    resultCallback.updateRows();
                    PendingRequest activeRequest = resultCallback.pendingRequest;
                    if (activeRequest != null) {
                        activeRequest.refresh();
                    }
                }
                break;
            default:
                TLRPC.Bool result = (TLRPC.Bool) first;
                TLRPC.TL_error actionError = (TLRPC.TL_error) second;
                // In this mode a successful reply changes no state here; only an error produces
                // visible feedback.
                if (actionError != null) {
                    resultCallback.alertHelper.showError(actionError, false);
                } else {
                    resultCallback.getClass();
                }
                break;
        }
    }
}
