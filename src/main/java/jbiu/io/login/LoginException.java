package jbiu.io.login;

import java.io.IOException;

/**
 * Indicates that the login data you provided to the {@link LoginManager} was incorrect
 */
public class LoginException extends IOException {

	private static final long serialVersionUID = 3155654524512949937L;

	public LoginException() { }

}
