/* Stand-in for the consent SDK (not the real SDK), under the names AndroidLauncher uses: only the members it calls. */
package c.a.b.a;

/** Request parameters of a consent information update. */
public class d {

    final boolean underAgeOfConsent;

    d(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    /** Builder of the request parameters. */
    public static class a_2 {
        private boolean underAgeOfConsent;

        public a_2 b(boolean underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }

        public d a() {
            return new d(underAgeOfConsent);
        }
    }
}
