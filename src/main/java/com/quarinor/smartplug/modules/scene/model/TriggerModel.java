package com.quarinor.smartplug.modules.scene.model;

import java.io.Serializable;

/**
 * What starts a scene: type 0 is manual (run by hand), type 1 a timer (triggerTime with its
 * repeat days). Description is a string resource, image a drawable resource.
 */
public class TriggerModel implements Serializable {
    private int triggerType;
    private String triggerName;
    private int triggerDescription;
    private int imageId;
    private TimeModel triggerTime = new TimeModel();

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public int getTriggerDescription() {
        return triggerDescription;
    }

    public void setTriggerDescription(int triggerDescription) {
        this.triggerDescription = triggerDescription;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public TimeModel getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(TimeModel triggerTime) {
        this.triggerTime = triggerTime;
    }
}
