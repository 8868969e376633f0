package jbiu.io.gallery;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jbiu.io.login.LoginManager;
import jbiu.model.GalleryConfig;
import jbiu.model.TokenManager;
import jbiu.model.UploaderConfig;
import jbiu.model.gallery.ExistingGallery;

import model.transfer.TransferEngine;

import shoshone.httpclient.PostParameter;
import shoshone.httpclient.ShoshoneClient;

import util.exception.CancelException;

public class GalleryLoader {

	public static List<ExistingGallery> loadExistingGalleries(UploaderConfig cfg) throws IOException, CancelException {
		ShoshoneClient client = new ShoshoneClient(null, TransferEngine.getProxy());
		LoginManager.performLogin(client, cfg);
		
		client.setAutoReferer();
		client.setFollowRedirects(true);
		client.addCookies(cfg.getLoginInfo().getLoginCookies());
		
		GalleryConfig galleryConfig = cfg.getGalleryConfig();
		client.setUrl(galleryConfig.getListUrl());
		client.applyGetRequest();
		String html = client.getResponse();
		return galleryConfig.getParser().getExistingGalleries(html);
	}
	
	public static ExistingGallery createNewGallery(UploaderConfig cfg, Map<String, String> inputTokens,
			List<ExistingGallery> currentGalleries) throws IOException, CancelException {
		ShoshoneClient client = new ShoshoneClient();
		LoginManager.performLogin(client, cfg);
		client.setAutoReferer();
		client.setFollowRedirects(true);
		client.addCookies(cfg.getLoginInfo().getLoginCookies());
		
		GalleryConfig galleryConfig = cfg.getGalleryConfig();
		client.setUrl(TokenManager.resolveUrl(galleryConfig.getCreateUrl(), inputTokens));
		if(galleryConfig.getCreatePostParameters() != null) {
			List<PostParameter> postParams = new LinkedList<PostParameter>();
			for(PostParameter p : galleryConfig.getCreatePostParameters())
				postParams.add(new PostParameter(p.getName(), p.getValue()));
			TokenManager.resolvePostParameters(postParams, null, cfg, inputTokens);
			client.applyPostRequest(postParams);
		} else 
			client.applyGetRequest();
		/*
		 * The remote API has hopefully created a new gallery now. We cannot just assume that 
		 * a new gallery has successfully been created or retrieve its ID from the HTTP communication
		 * so we just reload the galleries and hope that there is a new one that we can add
		 */
		List<ExistingGallery> galsUpdated = loadExistingGalleries(cfg);
		if(galsUpdated.size() <= currentGalleries.size())
			throw new IOException(); //There must be an additional album now
		for(ExistingGallery gallery : currentGalleries)
			galsUpdated.remove(gallery);
		
		return galsUpdated.remove(0); //The gallery created
	}
	
}
