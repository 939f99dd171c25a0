/*
 * Handles network responses for query, loader, participant, music and config objects, using an
 * integer kind to choose the branch. The target's type must match the kind, since each branch
 * casts it. Some branches only post a task on the UI thread. The file-hash branch changes loader
 * state and feeds queued parts on the calling thread.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.Vector;

public final class ResponseHandler implements RequestDelegate {
    public final int kind;
    public final Object target;

    public ResponseHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // org.telegram.tgnet.RequestDelegate
    public final void run(TLObject response, TLRPC.TL_error error) {
        // Index into delayedParts, used only by the file-hash branch.
        int i = 0;
        Object target = this.target;
        int kind = this.kind;
        switch (kind) {
            case 0:
                QueryController queryController = (QueryController) target;
                AndroidUtilities.runOnUIThread(new PageEditorFragment(15, queryController, response));
                return;
            case 1:
                LookupController lookupController = (LookupController) target;
                AndroidUtilities.runOnUIThread(new PageEditorFragment(2, lookupController, response));
                return;
            case 2:
                SpinningLoaderView spinningLoaderView = (SpinningLoaderView) target;
                if (error == null) {
                    // With no error and a non-Vector response, nothing changes, and
                    // requestingHashes stays set.
                    if (response instanceof Vector) {
                        spinningLoaderView.requestingHashes = false;
                        Vector vector = (Vector) response;
                        if (!vector.objects.isEmpty()) {
                            // The hash map is created lazily, and only when the reply holds at
                            // least one hash.
                            if (spinningLoaderView.fileHashes == null) {
                                spinningLoaderView.fileHashes = new HashMap();
                            }
                            for (int index = 0; index < vector.objects.size(); index++) {
                                TLRPC.TL_fileHash fileHash = (TLRPC.TL_fileHash) vector.objects.get(index);
                                // Hashes are keyed by offset, so a later hash with the same offset
                                // replaces the earlier one.
                                spinningLoaderView.fileHashes.put(fileHash.offset, fileHash);
                            }
                        }
                        // Only the first delayed part that can be handled now is processed
                        while (true) {
                            if (i >= spinningLoaderView.delayedParts.size()) {
                                return;
                            }
                            PendingFilePart part = (PendingFilePart) spinningLoaderView.delayedParts.get(i);
                            // A part is ready if a stream is already active or it starts exactly
                            // at the current offset. Parts that are not ready stay queued in
                            // order.
                            if (spinningLoaderView.activeStream != null || spinningLoaderView.currentOffset == part.offset) {
                                spinningLoaderView.delayedParts.remove(i);
                                // If processPart returns true, the part is dealt with and nothing
                                // is freed here.
                                if (spinningLoaderView.processPart(part, null)) {
                                    return;
                                }
                                // When processing returns false, disableFree is cleared and the
                                // part's buffer is freed. Only the first of the upload, web or CDN
                                // file that is present is freed.
                                TLRPC.TL_upload_file uploadFile = part.uploadFile;
                                if (uploadFile != null) {
                                    uploadFile.disableFree = false;
                                    uploadFile.freeResources();
                                    return;
                                }
                                TLRPC.TL_upload_webFile webFile = part.webFile;
                                if (webFile != null) {
                                    webFile.disableFree = false;
                                    webFile.freeResources();
                                    return;
                                }
                                TLRPC.TL_upload_cdnFile cdnFile = part.cdnFile;
                                if (cdnFile != null) {
                                    cdnFile.disableFree = false;
                                    cdnFile.freeResources();
                                    return;
                                }
                                return;
                            }
                            i++;
                        }
                    }
                } else {
                    // Any error reports failure through onFail(0, false) and leaves the delayed
                    // parts queued.
                    spinningLoaderView.onFail(0, false);
                    return;
                }
                return;
            case 3:
                AndroidUtilities.runOnUIThread(new PngChunks((Runnable) target, 24));
                return;
            case 4:
                ParticipantCallback callback = (ParticipantCallback) target;
                // With a null callback the response is dropped.
                if (callback != null) {
                    boolean isParticipantResponse = response instanceof TLRPC.TL_channels_channelParticipant;
                    TLRPC.ChannelParticipant participant = null;
                    String rank = null;
                    if (isParticipantResponse) {
                        participant = ((TLRPC.TL_channels_channelParticipant) response).participant;
                    }
                    // Membership needs no error, a participant present in a channelParticipant
                    // reply, and the participant not having left.
                    boolean isMember = error == null && participant != null && !participant.left;
                    if (participant != null) {
                        rank = participant.rank;
                    }
                    // Admin rights and rank come from the participant even when isMember is false,
                    // and are null when there is no participant.
                    callback.onResult(isMember, participant != null ? participant.admin_rights : null, rank);
                    return;
                }
                return;
            case 5:
                FetchController fetchController = (FetchController) target;
                AndroidUtilities.runOnUIThread(new ReplyTask(26, fetchController, response));
                return;
            case 6:
                SavedMusicAdapter savedMusicLoader = (SavedMusicAdapter) target;
                // The list stays empty for any reply that is not TL_savedMusic, errors included,
                // and is still posted.
                ArrayList list = new ArrayList();
                if (response instanceof TLRPC.TL_savedMusic) {
                    Iterator<TLRPC.Document> it = ((TLRPC.TL_savedMusic) response).documents.iterator();
                    while (it.hasNext()) {
                        list.add(savedMusicLoader.createItem(it.next()));
                    }
                }
                // Items are built on the calling thread; only delivery happens on the UI thread.
                AndroidUtilities.runOnUIThread(new ResultTask(14, savedMusicLoader, response, list));
                return;
            case 7:
                AccountInstance actionRequestController = (AccountInstance) target;
                // A null response, for example after an error, is ignored without notice.
                if (response != null) {
                    actionRequestController.getMessagesController().processUpdates((TLRPC.Updates) response, false);
                    return;
                }
                return;
            default:
                UserConfigStore userConfigStore = (UserConfigStore) target;
                // Every kind above 7, or below 0, treats the target as a UserConfigStore.
                AndroidUtilities.runOnUIThread(new ConfigReplyTask(22, userConfigStore, response));
                return;
        }
    }
}
