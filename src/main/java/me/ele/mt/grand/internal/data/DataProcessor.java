/*
 * Turns submodules into a request payload, and applies a response payload to the submodules named
 * in a map.
 */
package me.ele.mt.grand.internal.data;

import java.util.List;
import java.util.Map;

import me.ele.mt.grand.Submodule;

public interface DataProcessor {
    byte[] serialize(List<Submodule> modules);

    void onBytesReceive(byte[] data, Map<String, Submodule> submoduleMap);
}
