// Stand-in for the player library's CEA-608/708 SEI reader: copies caption bytes of SEI messages to the caption outputs.
package e3;

public final class b_2 {
    static int readCoded(g2.x_2 data) {
        int value = 0;
        int b;
        do {
            if (data.a() == 0) {
                return -1;
            }
            b = data.data[data.position++] & 0xff;
            value += b;
        } while (b == 0xff);
        return value;
    }

    public static void c(long timeUs, Object buffer, Object outputs) {
        if (!(buffer instanceof g2.x_2) || !(outputs instanceof i0_2[])) {
            return;
        }
        g2.x_2 data = (g2.x_2) buffer;
        i0_2[] tracks = (i0_2[]) outputs;
        while (data.a() > 1) {
            int type = readCoded(data);
            int size = readCoded(data);
            if (type < 0 || size < 0 || size > data.a()) {
                // A bad size stops parsing silently here; the player library logs a warning first.
                return;
            }
            int next = data.position + size;
            byte[] d = data.data;
            int p = data.position;
            // user_data_registered_itu_t_t35 with country 0xB5, provider 0x31, "GA94", cc_data type 3.
            if (type == 4 && size >= 8 && (d[p] & 0xff) == 0xb5 && ((d[p + 1] & 0xff) << 8 | d[p + 2] & 0xff) == 0x31
                    && d[p + 3] == 'G' && d[p + 4] == 'A' && d[p + 5] == '9' && d[p + 6] == '4' && d[p + 7] == 3) {
                // Bit 0x40 (process_cc_data_flag) goes unchecked; the player library emits nothing
                // when it is clear.
                int count = d[p + 8] & 0x1f;
                int start = p + 10;
                int length = count * 3;
                if (start + length <= next) {
                    for (i0_2 track : tracks) {
                        g2.x_2 sample = new g2.x_2(java.util.Arrays.copyOfRange(d, start, start + length));
                        track.e(length, sample);
                        track.d(timeUs, 1, length, 0, null);
                    }
                }
            }
            data.position = next;
        }
    }
}
