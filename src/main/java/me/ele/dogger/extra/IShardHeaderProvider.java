package me.ele.dogger.extra;

/**
 * Supplies the X-Shard header for the task server's requests.
 */
public interface IShardHeaderProvider {
    String getShardHeader();
}
