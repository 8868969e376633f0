/*
 * Names the built-in tokens that TokenManager recognises and supplies values for those that do not
 * depend on upload info.
 */
package jbiu.model;

import java.nio.file.Path;

import jbiu.model.util.Util;

public class GlobalTokens {

	public static final String MIME = "$MIME";
	public static final String EMPTY = "$EMPTY";
	public static final String FILE_NAME = "$FILE_NAME";
	public static final String VAL_OF_COOKIE = "$VALUE_OF_COOKIE#";
	
	public static String getMime(Path f) {
		
		return Util.getMime(f);
	}
	
	/**
	 * The value that $EMPTY resolves to, so a parameter can be sent deliberately blank.
	 */
	public static String getEmpty(){
		return "";
	}
	
}
