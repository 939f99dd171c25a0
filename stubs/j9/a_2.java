// Stand-in for Guava's media-type token matcher: g accepts the characters allowed in an unquoted token.
package j9;

public final class a_2 {
    public static final f9.a_2 g = new f9.a_2() {
        @Override
        public boolean c(char c) {
            return c > ' ' && c < 127 && "()<>@,;:\\\"/[]?=".indexOf(c) < 0;
        }
    };
}
