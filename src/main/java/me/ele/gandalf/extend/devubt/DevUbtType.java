package me.ele.gandalf.extend.devubt;

/**
 * A kind of dev log; its number goes out as the log's "type".
 */
public interface DevUbtType {
    int getType();
}
