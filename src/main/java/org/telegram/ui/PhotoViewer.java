package org.telegram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.ImageLocation;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.NftImageView;

/** Full-screen viewer of a photo or of the photos picked from the attach sheet. */
public class PhotoViewer {
    private static PhotoViewer instance;
    public Activity parentActivity;
    public BaseFragment parentFragment;
    public Dialog window;
    public FrameLayout containerView;
    public NftImageView imageView;
    public TextView captionView;
    public ActionBarMenuItem menuItem;
    public TextureView changedTextureView;
    public SurfaceTexture changedSurfaceTexture;
    public ImageLocation currentLocation;
    public ImageLocation videoLocation;
    public Object placeProvider;
    public ArrayList<Object> imagesArr = new ArrayList<>();
    public int currentIndex;
    public int openType;
    public int editMode;
    public boolean cropPending;
    public int translateRequestId;
    public String detectedLanguage;
    public boolean showingTranslation;
    /** Index of the first selectable photo; reset before a new selection. */
    public int h_2;
    /** Whether only one photo may be picked. */
    public boolean n;
    /** Whether the picked photos go as documents, and whether a caption may be added to them. */
    public boolean Z;
    public boolean a0;
    /** Whether caption text is waiting to be applied, and that text. */
    public boolean z7;
    public CharSequence A7;

    public static boolean hasInstance() {
        return instance != null;
    }

    public static PhotoViewer getInstance() {
        if (instance == null) {
            instance = new PhotoViewer();
        }
        return instance;
    }

    // p1 is the short name callers use for getInstance.
    public static PhotoViewer p1() {
        return getInstance();
    }

    /** Sets the screen the viewer opens over (an activity, or the fragment's activity). */
    public void H2(Activity activity, BaseFragment fragment, Object resourcesProvider) {
        parentFragment = fragment;
        parentActivity = activity != null ? activity : fragment != null ? fragment.getParentActivity() : null;
    }

    /** Opens one photo by its file location, with an optional video of it. */
    public boolean c2(Object message, TLRPC.FileLocation fileLocation, ImageLocation imageLocation, ImageLocation video, Object messages, Object secureDocs, Object photos, int index,
                      Object provider, Object chatActivity, long dialogId, long mergeDialogId, long topicId, boolean fullScreen, Object pageBlocksAdapter, Object caption) {
        currentLocation = imageLocation != null ? imageLocation : fileLocation != null ? ImageLocation.fromLocation(fileLocation) : null;
        videoLocation = video;
        placeProvider = provider;
        imagesArr.clear();
        currentIndex = 0;
        return show();
    }

    /** Opens the photos of a pick list at index; type tells how they are picked. */
    public boolean e2(ArrayList<?> photos, int index, int type, boolean editing, Object provider, Object chatActivity) {
        imagesArr = new ArrayList<>(photos);
        currentIndex = Math.max(0, Math.min(index, imagesArr.size() - 1));
        openType = type;
        placeProvider = provider;
        currentLocation = null;
        return show();
    }

    /** Limits how many photos may be picked (0 keeps no limit). */
    public void u2(int maxCount) {
        h_2 = maxCount;
    }

    /** One photo only may be picked, or any number. */
    public void u2(boolean single) {
        u2(single ? 1 : 0);
    }

    /** The chat the pick is for, whether it starts in document mode, and the sheet it came from. */
    public Object pickParent;

    public void T0(Object chat, Object user, boolean document, Object parent) {
        Z = document;
        pickParent = parent;
    }

    /** Shows a caption under the photo. */
    public void x2(Object message, CharSequence caption, boolean animated, boolean edit) {
        A7 = caption;
        if (captionView != null) {
            captionView.setText(caption);
        }
    }

    /** Applies the waiting caption to the current item. */
    public void q3(Object object) {
        if (z7) {
            z7 = false;
            x2(object, A7, false, false);
        }
    }

    private boolean show() {
        if (parentActivity == null) {
            return false;
        }
        if (window != null && window.getOwnerActivity() != parentActivity) {
            window = null;
        }
        if (window == null) {
            window = new Dialog(parentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            window.setOwnerActivity(parentActivity);
            containerView = new FrameLayout(parentActivity);
            containerView.setBackgroundColor(Color.BLACK);
            imageView = new NftImageView(parentActivity);
            containerView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            captionView = new TextView(parentActivity);
            captionView.setTextColor(Color.WHITE);
            containerView.addView(captionView, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM));
            window.setContentView(containerView);
            window.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            containerView.setOnClickListener(v -> close(true, false));
        }
        refreshImage();
        window.show();
        return true;
    }

    /** Shows the current item again, after its image arrived. */
    public void refreshImage() {
        if (imageView == null) {
            return;
        }
        if (currentLocation != null) {
            imageView.setImage(currentLocation, null, null, null);
        } else if (currentIndex < imagesArr.size() && imagesArr.get(currentIndex) instanceof ImageLocation) {
            imageView.setImage((ImageLocation) imagesArr.get(currentIndex), null, null, null);
        }
        imageView.invalidate();
    }

    /** Crop or filter state changed; a pending crop is applied on the next draw. */
    public void updateEditState() {
        if (containerView != null) {
            containerView.invalidate();
        }
    }

    public void close(boolean animated, boolean fromEditMode) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        editMode = 0;
        cropPending = false;
        imagesArr.clear();
        parentFragment = null;
    }
}
