// Stand-in for Lancet's Origin (the maker's weaving library, not rebuilt here). Lancet replaces
// these calls with the woven method's original body at build time; this build does no weaving, so
// reaching one at run time means the hook was called directly.
package me.ele.lancet.base;

public final class Origin {
    private Origin() {
    }

    public static Object call() {
        throw new UnsupportedOperationException("Origin.call() runs only in code woven by Lancet");
    }

    public static void callVoid() {
        throw new UnsupportedOperationException("Origin.callVoid() runs only in code woven by Lancet");
    }
}
