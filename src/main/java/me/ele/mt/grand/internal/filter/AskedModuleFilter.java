/*
 * Keeps, in input order, only the submodules whose provider needs its current value for the given
 * request. It returns a new list and leaves the input untouched.
 */
package me.ele.mt.grand.internal.filter;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.grand.Submodule;

import okhttp3.Request;

public class AskedModuleFilter implements ModuleFilter {
    private final Request request;

    public AskedModuleFilter(Request request) {
        this.request = request;
    }

    @Override
    public List<Submodule> filter(List<Submodule> submodules) {
        List<Submodule> next = new ArrayList<>();

        for (Submodule submodule : submodules) {
            if (submodule.provider().needCurrent(request)) {
                next.add(submodule);
            }
        }

        return next;
    }
}
