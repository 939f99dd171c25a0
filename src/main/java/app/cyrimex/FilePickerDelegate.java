/*
 * Connects the attach sheet to the editor. openFilePicker starts a system content picker with
 * request code 21. onFilesSelected adds the first picked file path, or, when there are no paths,
 * the document of the first picked message. The sheet is then dismissed.
 */
package app.cyrimex;

import android.content.Intent;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AttachDelegate;
import org.telegram.ui.Components.AttachSheet;

public final class FilePickerDelegate implements AttachDelegate {

    public final AttachSheet attachSheet;
    public final EditorFragment fragment;

    public FilePickerDelegate(EditorFragment editorFragment, AttachSheet sheet) {
        this.fragment = editorFragment;
        this.attachSheet = sheet;
    }

    @Override
    public final void openFilePicker() {
        try {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("*/*");
            this.fragment.startActivityForResult(intent, 21);
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    @Override
    public final void onClosed() {
    }

    @Override
    public final void onFilesSelected(ArrayList arrayList, String str, ArrayList arrayList2, ArrayList arrayList3, boolean z, int i, long j, boolean z2, long j2) {
        // Only the first entry is used, and file paths take priority over message selections.
        if (!arrayList.isEmpty()) {
            this.fragment.pageEditor.addFile((String) arrayList.get(0));
        } else if (!arrayList3.isEmpty()) {
            InstantPageActivity pageEditorFragment = this.fragment.pageEditor;
            MessageObject chatRef = (MessageObject) arrayList3.get(0);
            pageEditorFragment.getClass();
            // A message without a document is skipped. The attach path is passed only when the
            // message has an owner record, and null otherwise.
            if (!(chatRef == null || chatRef.getDocument() == null)) {
                TLRPC.Document document = chatRef.getDocument();
                TLRPC.Message message = chatRef.messageOwner;
                pageEditorFragment.addDocument(document, message != null ? message.attachPath : null);
            }
        }
        // The sheet is dismissed even when nothing was added.
        this.attachSheet.dismiss(true);
    }

    @Override
    public final void onPhotosSelected(ArrayList arrayList, boolean z, int i, long j) {
    }
}
