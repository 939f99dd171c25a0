/*
 * Adds a flags byte and optional text to the custom-emoji message entity, placing them after the
 * base fields. Reading and writing must keep the same order: flags, a presence boolean, then the
 * text.
 */
package org.telegram.messenger;

import android.text.TextUtils;

import org.telegram.tgnet.InputSerializedData;
import org.telegram.tgnet.OutputSerializedData;
import org.telegram.tgnet.TLRPC;

public final class CustomEmojiEntity extends TLRPC.TL_messageEntityCustomEmoji {
    public byte flags;
    public EntityStyle style;
    public String text;

    @Override
    public final void readParams(InputSerializedData inputSerializedData, boolean exception) {
        super.readParams(inputSerializedData, exception);
        this.flags = inputSerializedData.readByte(exception);
        if (inputSerializedData.readBool(exception)) {
            this.text = inputSerializedData.readString(exception);
        }
        // Empty text is turned into null, so once read, text is either null or non-empty.
        if (TextUtils.isEmpty(this.text)) {
            this.text = null;
        }
    }

    @Override
    public final void serializeToStream(OutputSerializedData outputSerializedData) {
        super.serializeToStream(outputSerializedData);
        outputSerializedData.writeByte(this.flags);
        // Null and empty text both write false, so an empty string comes back as null after a
        // round trip.
        outputSerializedData.writeBool(!TextUtils.isEmpty(this.text));
        if (TextUtils.isEmpty(this.text)) {
            return;
        }
        outputSerializedData.writeString(this.text);
    }
}
