/*
 * Holds a user's signature, real name, nickname, gender and avatar address. modelWithData fills
 * them from a JSON object, copying each key only when it is present and non-null, so any other key
 * leaves its field null. getId gives no identifier.
 */
package com.jalnorio.imooc.logic.model;

import com.zaldevo.base.model.MCDataModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WebtrnUserInfoModel extends MCDataModel implements Serializable {
    // 签名
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    // 姓名
    private String trueName;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    // 昵称
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    // 性别
    private String gender;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    // 头像地址
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public MCDataModel modelWithData(Object data) {
        WebtrnUserInfoModel userDetailModel = null;
        String jsonString = data.toString();
        try {
            // Empty text yields null. Non-empty text always yields an instance, even when parsing
            // fails, because the JSONException is caught, its stack trace is printed and the
            // return still runs.
            if (jsonString != null && jsonString.length() > 0) {
                userDetailModel = new WebtrnUserInfoModel();
                JSONObject jsonObject = new JSONObject(jsonString);
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case leaves the field unset instead of throwing or storing the text "null".
                if (!jsonObject.isNull("sign")) {
                    userDetailModel.setSign(jsonObject.getString("sign"));
                }
                if (!jsonObject.isNull("trueName")) {
                    userDetailModel.setTrueName(jsonObject.getString("trueName"));
                }
                if (!jsonObject.isNull("nickName")) {
                    userDetailModel.setNickName(jsonObject.getString("nickName"));
                }
                // Gender is read from the key male, not gender. getString turns a non-string value
                // into its text, so a boolean true is stored as "true".
                if (!jsonObject.isNull("male")) {
                    userDetailModel.setGender(jsonObject.getString("male"));
                }
                if (!jsonObject.isNull("avatar")) {
                    userDetailModel.setAvatar(jsonObject.getString("avatar"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userDetailModel;
    }
}
