/*
 * Opens the system content picker limited to images from the profile edit fragment, so the picked
 * image returns to that fragment; a click does nothing while it is uploading or saving.
 */
package app.cyrimex;

import android.content.Intent;
import android.view.View;

import app.ui2.ProfileEditFragment;

/** Kind 2: "change avatar" picks an image; its result comes back under request code 341. */
public final class ViewClickHandler implements View.OnClickListener {
    public final ProfileEditFragment fragment;
    public final int kind;

    public ViewClickHandler(ProfileEditFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (fragment.uploading || fragment.saving) return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 341);
    }
}
