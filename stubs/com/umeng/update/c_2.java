// Stand-in for com.umeng.update.c_2, the obfuscated name of com.umeng.update.UmengUpdateAgent:
// the same agent, so it only extends it (c_2.a(..)/c_2.b(..) are UmengUpdateAgent's).
package com.umeng.update;

public class c_2 extends UmengUpdateAgent {

    private c_2() {
    }
}
