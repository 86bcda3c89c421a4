package codec;

/** The bid request carries its ids as text. */
public class StringCodec {
    public static String decode(int id) {
        return String.valueOf(id);
    }
}
