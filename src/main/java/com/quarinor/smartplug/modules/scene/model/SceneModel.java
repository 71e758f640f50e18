/*
 * Serializable scene record holding ids, name, flags, times, trigger and task list.
 * SceneDetailActivity reads the name, status, trigger and tasks, and writes back the name, trigger
 * and sorted tasks before saving.
 */
package com.quarinor.smartplug.modules.scene.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A scene: its trigger and the tasks it runs. status tells whether a timer scene is switched on.
 */
public class SceneModel implements Serializable {
    private long sceneId;
    private long uid;
    private String sceneName;
    private String sceneDescription;
    private boolean enabled;
    /**
     * SceneDetailActivity labels its button Cancel when this is true and Execute otherwise, and
     * uses the same test to call cancel or execute.
     */
    private boolean status;
    private boolean running;
    private long lastExecuteTime;
    private long lastUpdateTime;
    /**
     * Null until set; the detail screen replaces it whole with the trigger the trigger picker
     * returns.
     */
    private TriggerModel trigger;
    /**
     * Starts empty rather than null, so tasks can be added through getTasks().add and the save
     * check can call isEmpty.
     */
    private List<TaskModel> tasks = new ArrayList<>();

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneDescription(String sceneDescription) {
        this.sceneDescription = sceneDescription;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setLastExecuteTime(long lastExecuteTime) {
        this.lastExecuteTime = lastExecuteTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public TriggerModel getTrigger() {
        return trigger;
    }

    public void setTrigger(TriggerModel trigger) {
        this.trigger = trigger;
    }

    public List<TaskModel> getTasks() {
        return tasks;
    }

    /**
     * Stores the list given without copying it; the detail screen passes its own sorted copy.
     */
    public void setTasks(List<TaskModel> tasks) {
        this.tasks = tasks;
    }
}
