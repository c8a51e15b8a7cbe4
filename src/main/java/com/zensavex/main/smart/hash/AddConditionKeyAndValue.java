/*
 * Bundles a row key with its condition list, keeping the list by reference. The key's equality
 * rules decide which row the pair stands for.
 */
package com.zensavex.main.smart.hash;

import com.zensavex.main.smart.bean.ConditionProperty;

import java.util.List;

/**
 * 一行及其条件 (EventBus 10)
 */
public class AddConditionKeyAndValue {
    private AddSceneActionKey key;
    private List<ConditionProperty> value;

    public AddConditionKeyAndValue(AddSceneActionKey key, List<ConditionProperty> value) {
        this.key = key;
        this.value = value;
    }

    public AddSceneActionKey getKey() {
        return key;
    }

    public List<ConditionProperty> getValue() {
        return value;
    }
}
