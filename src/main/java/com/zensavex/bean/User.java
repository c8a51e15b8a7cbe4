/*
 * Logged-in user, Serializable so it can travel in an Intent extra or a Bundle. Only nickname,
 * avatar, familyId and familyType have setters; id, token and username are set only when the
 * object is deserialised.
 */
package com.zensavex.bean;

import java.io.Serializable;

/**
 * 登录用户
 */
public class User implements Serializable {
    private int id;
    private String token;
    private String username;
    private String nickname;
    private String avatar;
    private int familyId;
    private int familyType;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public int getFamilyType() {
        return familyType;
    }

    public void setFamilyType(int familyType) {
        this.familyType = familyType;
    }
}
