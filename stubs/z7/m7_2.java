// Stand-in for ML Kit's log event names used by the image labeler.
package z7;

public enum m7_2 { ON_DEVICE_IMAGE_LABEL_LOAD, ON_DEVICE_IMAGE_LABEL_DETECT, ON_DEVICE_IMAGE_LABEL_CLOSE }
