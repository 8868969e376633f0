/*
 * Turns token strings into real values for URLs and POST parameters. A value starting with '$' is
 * looked up repeatedly until a plain value remains, using the built-in tokens, host tokens from
 * the config, file tokens from the upload info, or a supplied map. URLs may join several parts
 * with the section sign, each resolved separately.
 */
package jbiu.model;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import shoshone.httpclient.PostParameter;

public class TokenManager {

	private static char TOKEN_ID = '$';
	/**
	 * Separator between URL parts; it is not a regex metacharacter, so split matches it literally.
	 */
	private static char STRING_CONCAT = '\u00a7';
	public TokenManager() {
		
	}

	public static String resolve(String token, ULInfo ulInfo,
			UploaderConfig cfg, Map<String, String> inputTokens) throws IOException {

		String value = token;
		
		
		
		// A null token, a missing lookup source or a lookup that finds nothing all end in
		// IOException.
		if (value == null)
			throw new IOException();

		// a resolved value may itself be a token, so resolve until a plain value remains
		while (value.length()>0 && value.charAt(0) == TOKEN_ID) {
			if (value.equals(GlobalTokens.MIME))
				value = GlobalTokens.getMime(ulInfo.getFile());
			else if (value.equals(GlobalTokens.EMPTY))
				value = GlobalTokens.getEmpty();
			else if (value.equals(GlobalTokens.FILE_NAME))
				return ulInfo.getFileName(); // a file name is plain, even one starting with TOKEN_ID
			else if (value.startsWith("$HOST#")) {
				// Host tokens come from the config when there is one, otherwise from the map.
				if (cfg != null)
					value = cfg.getToken(value);
				else if (inputTokens != null)
					value = inputTokens.get(value);
				else
					throw new IOException();
			} else {
				if (ulInfo != null)
					value = ulInfo.getFileToken(value);
				else if (inputTokens != null)
					value = inputTokens.get(value);
				else
					throw new IOException();
			}

			if (value == null) {
				System.out.println(token);
				throw new IOException();
			}
		}

		return value;
	}

	public static String resolveUrl(String url, ULInfo ulInfo,
			UploaderConfig cfg, Map<String, String> tokens) throws IOException {

		if (url.indexOf(STRING_CONCAT)>-1){
			StringBuilder sb = new StringBuilder();
			for (String part: url.split(Character.toString(STRING_CONCAT))){
				sb.append(resolve(part, ulInfo, cfg, tokens));
			}
			return sb.toString();
		} else return resolve(url, ulInfo, cfg, tokens);
	}

	public static String resolveUrl(String url, Map<String, String> tokens) throws IOException{
		return resolveUrl(url, null, null, tokens);
	}
	
	public static List<PostParameter> resolvePostParameters(
			List<PostParameter> params, ULInfo ulInfo, UploaderConfig cfg,
			Map<String, String> additionalTokens) throws IOException {

		// Values are replaced in place and the same list is returned, so a list's original token
		// values are lost after one call.
		for (PostParameter p : params) {
			p.setValue(resolve(p.getValue(), ulInfo, cfg, additionalTokens));
		}

		return params;
	}
}
