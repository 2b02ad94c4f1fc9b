/*
 * Combines several Cancellable handles into one, dropping null entries.
 */
package me.ele.upgrademanager.download;

import java.util.ArrayList;
import java.util.List;

public class Cancellables {

    /**
     * Returns Cancellable.NONE when every argument is null. Otherwise it returns a composite over
     * the non-null ones, in argument order.
     */
    public static Cancellable composite(Cancellable c1, Cancellable... vals) {
        List<Cancellable> cancellables = shrink(c1, vals);
        if (cancellables.size() == 0) {
            return Cancellable.NONE;
        }
        return new CompositeCancellable(cancellables);
    }


    private static List<Cancellable> shrink(Cancellable c1, Cancellable[] vals) {
        List<Cancellable> ret = new ArrayList<>();
        if (c1 != null) ret.add(c1);
        for (Cancellable cancellable : vals) {
            if (cancellable != null) {
                ret.add(cancellable);
            }
        }
        return ret;
    }


    /**
     * isCancelled is true only when every member reports cancelled. For example, with two members
     * of which one is cancelled, it returns false. cancel is forwarded to each member in list
     * order.
     */
    static class CompositeCancellable implements Cancellable {

        private List<Cancellable> cancellables;

        public CompositeCancellable(List<Cancellable> cancellables) {
            this.cancellables = cancellables;
        }

        @Override
        public boolean isCancelled() {
            boolean ret = true;
            for (Cancellable cancellable : cancellables) {
                ret &= cancellable.isCancelled();
            }
            return ret;
        }

        @Override
        public void cancel() {
            for (Cancellable cancellable : cancellables) {
                cancellable.cancel();
            }
        }
    }
}
