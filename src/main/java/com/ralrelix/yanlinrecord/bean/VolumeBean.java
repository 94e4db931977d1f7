/*
 * Holds one public int, num, given at construction.
 */
package com.ralrelix.yanlinrecord.bean;

public class VolumeBean {
    public int num;

    public VolumeBean(int num) {
        this.num = num;
    }
}
