package com.zaldevo.base.model;

/**
 * Base of the models that services build from the server's replies.
 */
public abstract class MCDataModel {

	public abstract String getId();

	/**
	 * Builds a model from one item of a reply (its JSON text through toString), or returns null.
	 */
	public abstract MCDataModel modelWithData(Object data);
}
