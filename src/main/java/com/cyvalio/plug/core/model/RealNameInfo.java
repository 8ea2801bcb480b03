/*
 * Result passed to RealNameListener.onRealNameSuccess; resumeGame and realName carry flags as
 * strings, while age is an int.
 */
package com.cyvalio.plug.core.model;

public class RealNameInfo {

    // user id
    public String userId = "-2147483648";

    // resumeGame flag
    public String resumeGame = "false";

    // real name flag
    public String realName = "false";

    // player age
    public int age = -1;

    /**
     * Assigns all four fields, so the field defaults never survive construction.
     */
    public RealNameInfo(String userId, String resumeGame, String realName, int age) {
        this.userId = userId;
        this.resumeGame = resumeGame;
        this.realName = realName;
        this.age = age;
    }


    public String toString() {
        return "RealNameInfo(userId=" + userId + ",resumeGame=" + resumeGame + ",realName=" + realName + ",age=" + age + ")";
    }


}
