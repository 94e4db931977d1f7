/*
 * Holds a speaker's tag and display name; the constructor also takes a type but does not store it.
 */
package com.ralrelix.yanlinrecord.bean;

public class Text2AudioBean {
    public String userTag;
    public String userName;

    public Text2AudioBean(int type, String userTag, String userName) {
        this.userTag = userTag;
        this.userName = userName;
    }
}
