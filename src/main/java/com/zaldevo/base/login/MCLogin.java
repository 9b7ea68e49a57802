package com.zaldevo.base.login;

/** The framework's login entry; the app logs in through its own screen. */
public class MCLogin {
}
