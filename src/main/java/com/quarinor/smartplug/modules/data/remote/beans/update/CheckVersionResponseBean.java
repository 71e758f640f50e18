package com.quarinor.smartplug.modules.data.remote.beans.update;

/**
 * Answer of the version check. ret 0 means a newer version exists; verType 1 marks it required.
 */
public class CheckVersionResponseBean {
    private int ret;
    private String verName;
    private String verDown;
    private int verType;
    private String verInfos;

    public int getRet() {
        return ret;
    }

    public String getVerName() {
        return verName;
    }

    public String getVerDown() {
        return verDown;
    }

    public int getVerType() {
        return verType;
    }

    public String getVerInfos() {
        return verInfos;
    }
}
