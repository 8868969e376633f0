/*
 * Keeps a static cache of uploader configs keyed by host and loads them lazily from ConfigLoader2
 * on first request. When checkForUpdates reports downloaded updates, the cache is cleared so later
 * lookups reload. A fixed simulator config is built once at class load.
 */
package jbiu.model;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jbiu.io.ConfigLoader2;
import jbiu.io.uploaders.SimulatorUploader;

import model.transfer.TransferEngine;
import model.transfer.TransferInfo;

import util.exception.CancelException;

public class ConfigModel {

	private static Map<String,UploaderConfig> cfgs;
	private static UploaderConfig simulator;
	
	static{
		cfgs = new HashMap<String, UploaderConfig>();
		// Its engine is a SimulatorUploader built on the given upload info; the four empty link
		// configs give it four link slots.
		simulator = new UploaderConfig(){
			
			public TransferEngine getEngine(TransferInfo ulInfo)
					throws IOException {
				
				return new SimulatorUploader((ULInfo) ulInfo, this);
			}
		};
		for (int i = 0; i < 4; i++) simulator.addLinkConfig(new LinkConfig(null, null));
	}
	
	private static void reset(){
		cfgs.clear();
	}
	
	public static UploaderConfig getSimulator(){
		return simulator;
	}
	
	/**
	 * Only a true result clears the cache; with false, every cached config stays in use.
	 */
	public static boolean checkForUpdates() throws IOException, CancelException{
		boolean b = ConfigLoader2.downloadUpdates();
		if (b){
			reset();
		}
		return b;
	}
	
	public static List<UploaderConfig> getAllConfigs(){
		List<UploaderConfig> cfg = new LinkedList<>();
		for (UploaderConfig uc: cfgs.values()){
			cfg.add(uc);
		}
		return Collections.unmodifiableList(cfg);
	}
	
	public static UploaderConfig getUploaderConfig(String host){
		
		UploaderConfig cfg = cfgs.get(host);
		
		if (cfg == null){
			cfg = ConfigLoader2.getUploaderCfg(host);
			// A null result is stored too, but cfgs.get then returns null again, so the next call
			// asks the loader again.
			cfgs.put(host, cfg);
		}
		
		return cfg;
	}
}
