/*
 * Static holder for application-wide state: settings, the upload manager and the list of link
 * templates. init must run before any getter is used; otherwise they return null, and
 * getMaxThreads and getMaxTries fail on the missing settings. getHost reduces a URL to its last
 * two host labels.
 */
package jbiu.model;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import jbiu.io.account.AccountManager;
import jbiu.model.template.LinkTemplate;
import jbiu.model.util.Util;

import settings.Settings;

public class JBIUModel {

	private static Settings settings;
	private static List<LinkTemplate> modifiers;
	private static UploadManager uploadManager;
	
	/**
	 * Also sets the account manager's super password before storing the references, so account
	 * access is ready as soon as init returns.
	 */
	public static void init(Settings settings, UploadManager uploadManager, List<LinkTemplate> mods) throws IOException{
		AccountManager.setSuperPassword(Util.PW);
		JBIUModel.settings = settings;

		JBIUModel.uploadManager = uploadManager;
		modifiers = mods;
	}
	
	public static UploadManager getUploadManager(){
		return uploadManager;
	}
	
	public static Settings getSettings(){
		return settings;
	}
	
	/**
	 * Both limits are read from settings on each call, so a changed setting takes effect without
	 * calling init again.
	 */
	public static int getMaxThreads(){
		return settings.getInt("maxThreads");
	}
	
	public static int getMaxTries(){
		return settings.getInt("maxTries");
	}
	
	/**
	 * Keeps the last two labels of the lowercased host, e.g. "a.b.c" gives "b.c". A host without a
	 * dot is returned whole, because lastDot = -1 makes the second search return -1.
	 */
	public static String getHost(String urlString) throws MalformedURLException{
		URL url = new URL(urlString);
		String host  = url.getHost().toLowerCase();
		
		int lastDot = host.lastIndexOf('.');
		int dotBefore = host.lastIndexOf('.', lastDot-1);
		
		if (dotBefore>-1){
			return host.substring(dotBefore+1);
		}else return host;
	}
	
	public static List<LinkTemplate> getModifiers(){
		return modifiers;
	}
}
