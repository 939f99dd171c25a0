// Stand-in for ML Kit's image format enum in its logs.
package z7;

public enum b7_2 { UNKNOWN_FORMAT, NV16, NV21, YV12, YUV_420_888, JPEG, BITMAP }
