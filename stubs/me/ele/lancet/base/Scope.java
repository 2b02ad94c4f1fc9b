// Stand-in for Lancet's Scope (the maker's weaving library, not rebuilt here).
package me.ele.lancet.base;

public enum Scope {
    SELF, DIRECT, ALL, LEAF
}
