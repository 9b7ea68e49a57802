package com.zaldevo.imooc.logic.model;

/**
 * One entry of the side menu: its label, the content fragment's class name, the fragment's key
 * (a numeric string), the web page for a CustomFragment, and the drawable names of its icons.
 */
public class MenuItemModel {
	public String name;
	public String fragment;
	public String layout;
	public String webviewUrl;
	public String leftIcon;
	public String leftIconSelected;
	public boolean currentSelect;

	public MenuItemModel(String name, String fragment, String layout, String leftIcon, String leftIconSelected) {
		this.name = name;
		this.fragment = fragment;
		this.layout = layout;
		this.leftIcon = leftIcon;
		this.leftIconSelected = leftIconSelected;
	}
}
