package com.ralrelix.yanlinrecord.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class ScreenRecord {
    @Id
    private Long id;
    private String path;
    private long addTime;
    @Generated(hash = -1541178129)
    public ScreenRecord(Long id, String path, long addTime) {
        this.id = id;
        this.path = path;
        this.addTime = addTime;
    }
    @Generated(hash = -2027384287)
    public ScreenRecord() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getPath() {
        return this.path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public long getAddTime() {
        return this.addTime;
    }
    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
