/* Stand-in for the consent SDK (not the real SDK), under the names AndroidLauncher uses: only the members it calls. */
package c.a.b.a;

/** A form error. */
public class e {

    private final String message;

    public e(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
