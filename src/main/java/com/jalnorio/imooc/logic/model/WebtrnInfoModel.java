package com.jalnorio.imooc.logic.model;

/**
 * 个人信息: declared by SettingUserMoocActivity, which never fills it.
 */
public class WebtrnInfoModel {
}
