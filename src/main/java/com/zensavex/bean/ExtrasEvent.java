/*
 * Serializable holder of three String values, endpoint id, state and level, kept in private fields
 * with capitalized names that are reached only through their matching getter and setter pairs.
 */
package com.zensavex.bean;

import java.io.Serializable;

public class ExtrasEvent implements Serializable {
    private String EndpointId;
    private String State;
    private String Level;

    public String getEndpointId() {
        return EndpointId;
    }

    public void setEndpointId(String endpointId) {
        EndpointId = endpointId;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }
}
