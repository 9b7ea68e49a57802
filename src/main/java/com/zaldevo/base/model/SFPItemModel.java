/*
 * Builds a new item model from JSON text, copying eight string keys into fields, one key per
 * field; the receiver acts only as a factory and is left unchanged.
 */
package com.zaldevo.base.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SFPItemModel extends MCDataModel implements Serializable{

    public String itemId;
    public String itemTime;
    public String itemTitle;
    public String itemCloudSiteCode;
    public String itemTimeInHMS;
    public String itemType;
    public String itemCloudUserName;
    public String itemCloudPath;
    
    @Override
    public SFPItemModel modelWithData(Object data) {
        String info = data.toString();
        // Empty text yields null instead of a model.
        if(info != null && info.length() > 0){
            SFPItemModel model = new SFPItemModel();
            // Text that is not valid JSON fails in the constructor, so the trace is printed and a
            // model with every field null is returned.
            try {
                JSONObject obj = new JSONObject(info);
                // optString gives an empty string for a missing key, so absent keys become ""
                // rather than null.
                model.itemId = obj.optString("id");
                model.itemTime = obj.optString("time");
                model.itemTitle = obj.optString("title");
                model.itemCloudSiteCode = obj.optString("cloudSiteCode");
                model.itemTimeInHMS = obj.optString("timeInHMS");
                model.itemType = obj.optString("type");
                model.itemCloudUserName = obj.optString("cloudUserName");
                model.itemCloudPath = obj.optString("cloudPath");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

}
