/*
 * Gson deserializer that turns each device property object into a CurtainProperty, or into null
 * when its identifier is CountDownList or LocalTimer.
 */
package com.zensavex.main.smart.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zensavex.main.smart.bean.BaseDeviceProperty;
import com.zensavex.main.smart.bean.CurtainProperty;

import java.lang.reflect.Type;

public class CurtainPanelAdapter implements JsonDeserializer<BaseDeviceProperty> {
    @Override
    public BaseDeviceProperty deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // Each object must carry an identifier string; without one, get returns null and this line
        // throws.
        String identifier = jsonObject.get("identifier").getAsString();
        if (identifier.equals("CountDownList") || identifier.equals("LocalTimer")) {
            return null;
        }
        // A fresh Gson without this deserializer does the mapping, so the call does not come back
        // here.
        return new Gson().fromJson(json, CurtainProperty.class);
    }
}
