/*
 * A checked exception with an optional message; both constructors pass straight to Exception.
 */
package play_billing.util;

public class Base64DecoderException extends Exception {
    public Base64DecoderException() {super();}
    public Base64DecoderException(String s) { super(s); }
}
