/*
 * A Runnable that calls KodDelaTelegramRoute.fetchGrant with the stored client and the two stored
 * ints in that order. The default branch and case 0 make the same call, so every kind behaves
 * alike.
 */
package app.ui2;

import org.telegram.ui.koddela.KodDelaTelegramRoute;

public final class RouteRunnable implements Runnable {
    public final PrivateServiceClient route;
    public final int firstValue;
    public final int secondValue;
    public final int kind;

    public RouteRunnable(PrivateServiceClient route, int firstValue, int secondValue, int kind) {
        this.kind = kind;
        this.route = route;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            default:
                KodDelaTelegramRoute.fetchGrant(this.route, this.firstValue, this.secondValue);
                return;
            case 0:
                KodDelaTelegramRoute.fetchGrant(this.route, this.firstValue, this.secondValue);
                return;
        }
    }
}
