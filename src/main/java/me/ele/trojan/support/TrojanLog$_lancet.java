/*
 * Forwards each TrojanLog.log call to Doge.log and then to TrojanLog.logOriginal, passing the same
 * tag, version, message and encryption flag.
 */
package me.ele.trojan.support;

import me.ele.dogger.Doge;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class TrojanLog$_lancet {

    @Insert("log")
    @TargetClass("me.ele.trojan.support.TrojanLog")
    static void insertLog(String tag, int version, String msg, boolean needEncrypt) {
        Doge.log(tag, version, msg, needEncrypt);
        TrojanLog.logOriginal(tag, version, msg, needEncrypt);
    }

    private TrojanLog$_lancet() {

    }
}
