/*
 * Callback used by upload threads: requestLogin runs before each login attempt and may cancel it,
 * and updateLoginFailed reports a failed attempt.
 */
package jbiu.model;

import core.util.Observer;

import java.io.IOException;

import jbiu.io.login.LoginException;

import util.exception.CancelException;

public interface LoginObserver extends Observer{

	public void requestLogin(UploaderConfig cfg) throws CancelException,IOException;
	public void updateLoginFailed(LoginException loginException);
	
}
