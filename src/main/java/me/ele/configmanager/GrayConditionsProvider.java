/*
 * Supplies the string conditions that ConfigUpdater sends as grayConditions.
 */
package me.ele.configmanager;

import java.util.Map;

public interface GrayConditionsProvider {

    Map<String, String> conditions();

}
