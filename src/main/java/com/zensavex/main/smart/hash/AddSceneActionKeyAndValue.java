/*
 * Pairs a row key with that row's action list, keeping the list by reference. The key's four-field
 * equality decides which row the pair denotes.
 */
package com.zensavex.main.smart.hash;

import com.zensavex.main.smart.bean.Action;

import java.util.List;

/**
 * 一行及其动作 (EventBus 8, 11)
 */
public class AddSceneActionKeyAndValue {
    private AddSceneActionKey key;
    private List<Action> value;

    public AddSceneActionKeyAndValue(AddSceneActionKey key, List<Action> value) {
        this.key = key;
        this.value = value;
    }

    public AddSceneActionKey getKey() {
        return key;
    }

    public List<Action> getValue() {
        return value;
    }
}
