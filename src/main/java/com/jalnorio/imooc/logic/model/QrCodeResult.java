/*
 * Holds the error code and message that a course-selection reply may carry, and builds an instance
 * from JSON text through modelWithData; getId gives no identifier.
 */
package com.jalnorio.imooc.logic.model;

import com.zaldevo.base.model.MCDataModel;

import java.io.Serializable;

import org.json.JSONObject;

public class QrCodeResult extends MCDataModel implements Serializable {

	@Override
	public String getId() {
		return null;
	}
	private String errorCode;
	private String errorMsg;
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	 @Override
	    public QrCodeResult modelWithData(Object data) {
	    	QrCodeResult qrCodeResult = null;
			String jsonString = data.toString();
			try {
				 // Empty text returns null, and any non-empty text returns a new instance. Its
				 // fields stay null when the JSON has neither key or parsing throws, because the
				 // exception is swallowed and the return still runs.
				 if (jsonString != null && jsonString.length() > 0) {
					 qrCodeResult = new QrCodeResult();
					 JSONObject jsonObj = new JSONObject(jsonString);
					 if (jsonObj.has("errorCode") || jsonObj.has("errorMsg")) {
						 qrCodeResult.setErrorCode(jsonObj.getString("errorCode"));
						 qrCodeResult.setErrorMsg(jsonObj.getString("errorMsg"));
					}
					 } 
			} catch (Exception e) {
				
			}
			return qrCodeResult;
	    }
	
	
    
}
