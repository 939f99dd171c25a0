package org.telegram.messenger;

/** Errors that mean the file reference of a media expired and must be fetched again. */
public class FileRefErrors {
    public static boolean isReferenceError(String error) {
        return error != null && (error.startsWith("FILE_REFERENCE_") || error.equals("FILE_ID_INVALID"));
    }
}
