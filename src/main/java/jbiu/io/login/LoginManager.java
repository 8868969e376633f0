package jbiu.io.login;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import jbiu.model.LoginInfo;
import jbiu.model.TokenManager;
import jbiu.model.UploaderConfig;

import net.util.Proxy;

import shoshone.httpclient.Cookie;
import shoshone.httpclient.PostParameter;
import shoshone.httpclient.RequestProperty;
import shoshone.httpclient.ShoshoneClient;

import util.Pair;
import util.exception.CancelException;

public class LoginManager {

	
	public static void performLogin(final UploaderConfig config, final Proxy proxy) throws LoginException, IOException, 
					CancelException {	
		performLogin(new ShoshoneClient(null, proxy), config);
	}
	
	public static void performLogin(final ShoshoneClient client, UploaderConfig config) throws IOException, CancelException {
		LoginInfo loginInfo = config.getLoginInfo();
		//Check that login is neither passive login nor already done
		if(loginInfo == null || loginInfo.isPassiveLogin() || loginInfo.isLoggedIn())
			return;
		Iterator<RequestProperty> it = loginInfo.getRequestProperties();
		if(it != null) { //Add specific request properties for request
			while(it.hasNext())
				client.addRequestProperty(it.next());
		}
	
		List<PostParameter> loginParams = new LinkedList<PostParameter>();
		for(Pair<String, String> param : loginInfo.getLoginParams())
			loginParams.add(new PostParameter(param.getValue1(), TokenManager.resolve(param.getValue2(), 
					null, config, null)));
		client.setUrl(TokenManager.resolveUrl(loginInfo.getURL(), config.getTokens()));
		client.applyPostRequest(loginParams);
		
		Set<Cookie> cookies = client.getCookies();
		
		/*
		 * Now that the client has performed a login it might be possible that it could parse some information
		 * about login success from the server response.
		 */
		
		//Is there an expected code from the server received on login success?
		if(loginInfo.getExpectedCode() > -1 && client.getResponseCode() != 
				loginInfo.getExpectedCode() || 
				//Is there compare-data being returned by the server on success?
				loginInfo.getLoginResponse() != null && !loginInfo.getLoginResponse().equals(client.getResponse()))
			throw new LoginException();
		//Is there a cookie to look for?
		if(loginInfo.getExpectedCookieName() == null) {
			loginInfo.login(cookies); //Nothing else to check, assume success
			return;
		}
		//Look for that cookie
		for(Cookie cookie : cookies) {
			if(cookie.getName().equals(loginInfo.getExpectedCookieName())) {
				loginInfo.login(cookies); //Login cookie found. We are logged in now
				return;
			}
		}
		throw new LoginException();
	}
	
	public static void performLogout(final List<UploaderConfig> configs) throws CancelException {
		try {
			ShoshoneClient client = new ShoshoneClient();//all requests done here will use this "client"
			for(UploaderConfig config : configs) {//do for all possible configs
				try {
					performLogout(config, client);
				} catch (IOException e) { //if there was an IOException, the logout failed.
					e.printStackTrace();
				}
				/*
				 * Beware: We do NOT empty the cookie collection and we do NOT overwrite any other 
				 * cookies present within that collection.
				 */
		  }
		} catch (IOException e) {//client instantiation failed
			e.printStackTrace();
		}
	}
	private static void performLogout(UploaderConfig config, ShoshoneClient client)
			throws IOException, CancelException {
		LoginInfo loginInfo = config.getLoginInfo();
		if(loginInfo != null) {
			if(loginInfo.getLoginCookies() != null && loginInfo.getLogoutUrl() != null) {
				//Add logincookies for that uploadconfig
				client.setAutoReferer();
				client.setFollowRedirects(true);
				client.setUrl(loginInfo.getLogoutUrl());
				client.addCookies(loginInfo.getLoginCookies());
				client.applyGetRequest();
			}		
			loginInfo.logout();
		}
	}
	
	public static void performLogout(UploaderConfig cfg ) throws IOException, CancelException {
		performLogout(cfg, new ShoshoneClient());
	}
	
}
