package org.telegram.messenger.video;

public class VideoAds {
}
