/*
 * Narrows a list of submodules to the ones a caller should act on.
 */
package me.ele.mt.grand.internal.filter;

import java.util.List;

import me.ele.mt.grand.Submodule;

public interface ModuleFilter {

    List<Submodule> filter(List<Submodule> submodules);
}
