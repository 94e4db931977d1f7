/*
 * Name and drawable resource id of one voice option, which VoiceModelAdapter uses for the row's
 * label and logo.
 */
package com.ralrelix.yanlinrecord.bean;

public class VoiceBean {
    private String name;
    private int drawable;

    public VoiceBean(String name, int drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }
}
