// Stand-in for emoji2's flatbuffer table over the emoji metadata: a is the table position, d the buffer.
package r1;

import java.nio.ByteBuffer;

public final class b_2 {
    public final int a;
    public final Object d;

    public b_2(ByteBuffer buffer, int position) {
        this.d = buffer;
        this.a = position;
    }

    /** Offset of the field at this vtable slot from a, or 0 when the field is absent. */
    public int a(int slot) {
        ByteBuffer bb = (ByteBuffer) d;
        int vtable = a - bb.getInt(a);
        return slot < bb.getShort(vtable) ? bb.getShort(vtable + slot) : 0;
    }

    /** The table that element index of the vector at this slot points to. */
    public b_2 element(int slot, int index) {
        ByteBuffer bb = (ByteBuffer) d;
        int at = a + a(slot);
        int vector = at + bb.getInt(at) + 4;
        int element = vector + index * 4;
        return new b_2(bb, element + bb.getInt(element));
    }
}
