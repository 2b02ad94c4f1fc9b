/*
 * Unchecked, so code can throw it without callers declaring it.
 */
package me.ele.mt.grand;

public class GrandException extends RuntimeException {

    public GrandException(String message) {
        super(message);
    }
}
