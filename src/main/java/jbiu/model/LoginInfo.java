/*
 * Describes how to log in to one host and tracks that login's state. It holds the URL, parameters,
 * expected cookie, expected response code and request properties used to log in, and the cookies
 * and logged-in flag that result. Upload threads check isLoggedIn before each upload.
 */
package jbiu.model;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import shoshone.httpclient.Cookie;
import shoshone.httpclient.RequestProperty;

import util.Pair;

public class LoginInfo {

	public void setPassiveLogin() {
		this.passiveLogin = true;
	}
	
	public boolean isPassiveLogin(){
		return this.passiveLogin;
	}
	private String url,logoutUrl;
	private List<Pair<String, String>> loginParams;
	private String expectedCookieName,loginResponse;
	private Set<Cookie> loginCookies;
	private List<RequestProperty> requestProperties;
	private int expectedCode;
	private boolean passiveLogin, loggedIn;
	public void setExpectedCookieName(String expectedCookieName) {
		this.expectedCookieName = expectedCookieName;
	}

	public String getExpectedCookieName(){
		return expectedCookieName;
	}
	
	public LoginInfo() {
		// -1 is the default when setLoginExpectCode was never called.
		expectedCode=-1;
		loginParams = new LinkedList<Pair<String, String>>();
	}
	public void setURL(String url){
		this.url = url;
	}
	public String getURL(){
		return this.url;
	}
	
	public void addParam(String name, String value) {
		loginParams.add(new Pair<String, String>(name, value));
	}

	public List<Pair<String, String>> getLoginParams() {
		return this.loginParams;
	}

	/**
	 * Marks the login as done when cookies are given; a passive login counts as logged in even
	 * with null cookies. With null cookies and no passive flag, the stored cookies become null but
	 * loggedIn keeps its previous value.
	 */
	public void login(Set<Cookie> cookies) {
		loginCookies = cookies;
		if (loginCookies!=null || passiveLogin) loggedIn = true;
	}
	
	public void logout() {
		loginCookies=null;
		loggedIn=false;
	}

	public Set<Cookie> getLoginCookies() {
		return loginCookies;
	}

	public void addRequestProperty(String name, String value) {
		if (this.requestProperties==null) this.requestProperties = new LinkedList<>();
		this.requestProperties.add(new RequestProperty(name, value));
		
	}
	
	/**
	 * Returns null, not an empty iterator, when no property was ever added.
	 */
	public Iterator<RequestProperty> getRequestProperties(){
		if (this.requestProperties!=null) return this.requestProperties.iterator();
		else return null;
	}

	public void setLoginExpectCode(int code) {
		this.expectedCode=code;
		
	}
	public int getExpectedCode(){
		return expectedCode;
	}

	public String getLogoutUrl() {
		return logoutUrl;
	}

	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	public boolean isLoggedIn() {
		return this.loggedIn;
	}

	public void setLoginResponse(String value) {
		this.loginResponse = value;
	}
	
	public String getLoginResponse(){
		return this.loginResponse;
	}
}
