package app.cyrimex;

import android.support.v4.media.session.z_2;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Binarizer;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;

import app.contacts.ContactKeyBundle;

/** Kind 11: the QR reader used when no barcode detector works; the result holds text and corners. */
public final class PageHost {
    public final int kind;

    public PageHost(int kind) {
        this.kind = kind;
    }

    public z_2 decode(ContactKeyBundle frame) throws Exception {
        Result result = new QRCodeReader().decode(new BinaryBitmap((Binarizer) frame.source));
        return new z_2(0, result.getText(), result.getResultPoints(), null);
    }
}
