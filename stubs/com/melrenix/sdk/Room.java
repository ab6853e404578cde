package com.melrenix.sdk;

import com.melrenix.sdk.domain.MemberState;
import com.melrenix.sdk.domain.Scene;
import com.melrenix.sdk.domain.ViewMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the whiteboard SDK's room: it keeps the scenes of each directory, the current
 * scene path and the member state; the drawing itself is the renderer's and can't be had here.
 */
public class Room {
    private static final String INIT_PATH = "/init";
    private final Map<String, List<Scene>> scenes = new HashMap<>();
    private String scenePath = INIT_PATH;
    private MemberState memberState;

    public void scalePptToFit() {
    }

    public void setViewMode(ViewMode viewMode) {
    }

    public void setMemberState(MemberState memberState) {
        this.memberState = memberState;
    }

    public MemberState getMemberState() {
        return memberState;
    }

    public void putScenes(String dir, Scene[] newScenes, int index) {
        scenes.computeIfAbsent(dir, key -> new ArrayList<>()).addAll(index, Arrays.asList(newScenes));
    }

    public void setScenePath(String path) {
        scenePath = path;
    }

    public String getScenePath() {
        return scenePath;
    }

    public Scene[] getScenes(String dir) {
        return scenes.getOrDefault(dir, new ArrayList<>()).toArray(new Scene[0]);
    }

    public void removeScenes(String dir) {
        scenes.remove(dir);
        if (scenePath.startsWith(dir + "/")) {
            scenePath = INIT_PATH;
        }
    }

    public void pptNextStep() {
        step(1);
    }

    public void pptPreviousStep() {
        step(-1);
    }

    private void step(int by) {
        int cut = scenePath.lastIndexOf('/');
        String dir = scenePath.substring(0, cut);
        Scene[] dirScenes = getScenes(dir);
        for (int i = 0; i < dirScenes.length; i++) {
            if (dirScenes[i].getName().equals(scenePath.substring(cut + 1))) {
                int to = Math.max(0, Math.min(dirScenes.length - 1, i + by));
                scenePath = dir + "/" + dirScenes[to].getName();
                return;
            }
        }
    }
}
