// Stand-in for the phone's identifier service, which answers the OAID (no registry serves its SDK):
// it makes an id once at random and then keeps it.
package oaid;

import java.util.UUID;

public class IdentifierService {

    private static final String OAID = UUID.randomUUID().toString();

    public static String getOAID() {
        return OAID;
    }
}
