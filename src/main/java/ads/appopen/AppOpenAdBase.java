/*
 * Abstract base passed to AppOpenAdLoader; constructor gives its superclass null.
 */
package ads.appopen;

import g.b_2;

public abstract class AppOpenAdBase extends b_2 {

    public AppOpenAdBase() {
        super(null);
    }
}
