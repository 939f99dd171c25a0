/*
 * Media-story payload for a message, read from and written to the TL stream in this order: user id
 * as 64-bit, story id as 32-bit, then a nested story item. readParams does not read this type's
 * own constructor id, but serializeToStream writes it before the fields.
 */
package app.dispatch;

import org.telegram.tgnet.InputSerializedData;
import org.telegram.tgnet.OutputSerializedData;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;

public final class StoryMediaMessage extends TLRPC.TL_messageMediaStory {
    @Override
    public final void readParams(InputSerializedData stream, boolean exception) {
        int n;
        this.user_id = stream.readInt64(exception);
        this.id = stream.readInt32(exception);
        // n is the nested object's constructor id; StoryItem.TLdeserialize needs it to choose the
        // concrete class.
        n = stream.readInt32(exception);
        this.storyItem = TL_stories.StoryItem.TLdeserialize(stream, n, exception);
    }

    @Override
    public final void serializeToStream(OutputSerializedData stream) {
        stream.writeInt32(-946147809);
        stream.writeInt64(this.user_id);
        stream.writeInt32(this.id);
        // storyItem must be set before serializing, because this call is made on it directly.
        this.storyItem.serializeToStream(stream);
    }
}
