/*
 * Helpers that consume fields from the bits argument. readVariableLength decodes a count that can
 * grow across up to three fields, and the two skip methods pass over fixed layouts without keeping
 * any values. skipPredictionInfo takes its entry count from readVariableLength with widths 5, 8
 * and 16.
 */
package app.telemetry;

import app.telemetry.sc_2;
import app.telemetry.wb_2;

public abstract class BitstreamReader {
    // Reads a value that may continue into a second and a third field when the previous one is all ones
    public static int readVariableLength(c4.f_2 bits, int firstBits, int secondBits, int thirdBits) {
        wb_2.f(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31);
        // With widths 5, 8 and 16, a first field of 7 returns 7, and 31 then 10 returns 41. 31
        // then 255 then 4 returns 290, because the next field is read only when every field before
        // it is all ones.
        int firstMax = (1 << firstBits) - 1;
        int secondMax = (1 << secondBits) - 1;
        sc_2.a(sc_2.a(firstMax, secondMax), 1 << thirdBits);
        // Each stage returns -1 when bits.b() is below that stage's width.
        if (bits.b() < firstBits) {
            return -1;
        }
        int value = bits.j(firstBits);
        if (value != firstMax) {
            return value;
        }
        if (bits.b() < secondBits) {
            return -1;
        }
        int sum = bits.j(secondBits) + value;
        if (sum != firstMax + secondMax) {
            return sum;
        }
        if (bits.b() < thirdBits) {
            return -1;
        }
        return bits.j(thirdBits) + sum;
    }

    public static void skipHeaderFlags(c4.f_2 bits) {
        bits.L(3);
        bits.L(8);
        // Both flags are read before either optional field, so both optional skips come after the
        // second flag.
        boolean hasFirst = bits.i();
        boolean hasSecond = bits.i();
        if (hasFirst) {
            bits.L(5);
        }
        if (hasSecond) {
            bits.L(6);
        }
    }

    public static void skipPredictionInfo(c4.f_2 bits) {
        int scale;
        int firstWidth;
        int mode = bits.j(2);
        if (mode == 0) {
            bits.L(6);
            return;
        }
        // A -1 result makes count 0, so mode 1 skips nothing and the mode 2 loop never runs.
        int count = readVariableLength(bits, 5, 8, 16) + 1;
        if (mode == 1) {
            bits.L(count * 7);
            return;
        }
        if (mode == 2) {
            boolean coarse = bits.i();
            if (coarse) {
                scale = 1;
            } else {
                scale = 5;
            }
            if (coarse) {
                firstWidth = 7;
            } else {
                firstWidth = 5;
            }
            int secondWidth = coarse ? 8 : 6;
            for (int index = 0; index < count; index++) {
                int angle;
                if (bits.i()) {
                    bits.L(7);
                    angle = 0;
                } else {
                    // Because && short-circuits, the firstWidth field is read only after a 2-bit
                    // value of 3.
                    if (bits.j(2) == 3 && bits.j(firstWidth) * scale != 0) {
                        bits.K();
                    }
                    angle = bits.j(secondWidth) * scale;
                    if (angle != 0 && angle != 180) {
                        bits.K();
                    }
                    bits.K();
                }
                // A set flag here also consumes the following entry
                if (angle != 0 && angle != 180 && bits.i()) {
                    index++;
                }
            }
        }
    }
}
