package app.community;

/**
 * Place provider handed to the photo viewer when the community info screen opens its avatar.
 */
public final class PhotoCallbackListener {
    public final CommunityInfoFragment fragment;

    public PhotoCallbackListener(CommunityInfoFragment fragment) {
        this.fragment = fragment;
    }
}
