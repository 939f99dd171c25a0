/*
 * IntPredicate over code points whose test depends on kind: 0 matches ISO control characters, 1
 * matches whitespace or Unicode space characters, and every other kind matches the ASCII digits.
 */
package app.ui2;


import java.util.function.IntPredicate;

public final class CharacterPredicate implements IntPredicate {
    public final int kind;

    public CharacterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public IntPredicate and(java.util.function.IntPredicate other) {
        return IntPredicate.super.and(other);
    }

    @Override
    public IntPredicate negate() {
        switch(this.kind) {
            case 1: 
            case 2: {
                return IntPredicate.super.negate();
            }
            default: {
                return IntPredicate.super.negate();
            }
        }
    }

    @Override
    public IntPredicate or(java.util.function.IntPredicate other) {
        return IntPredicate.super.or(other);
    }

    @Override
    public final boolean test(int v) {
        switch(this.kind) {
            case 0: {
                return Character.isISOControl(v);
            }
            case 1: {
                return Character.isWhitespace(v) || Character.isSpaceChar(v);
            }
            default: {
                // Range 0x30 to 57 is '0' to '9'; for example 0x35 ('5') passes, while 0x2F ('/')
                // and 58 (':') fail.
                return v >= 0x30 && v <= 57;
            }
        }
    }
}
