// Stand-in for the outside library's config updater: fetches a config file from the update server.
package model.transfer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import core.io.Application;

import shoshone.httpclient.ShoshoneClient;

import util.exception.CancelException;

public class ConfigUpdate {

	/**
	 * GETs &lt;updateServer&gt;/app/name.xml into folder/name.xml.
	 * @return true when written: force, or the bytes differ from the file there
	 * @throws IOException also when the server answers other than 200
	 */
	public static boolean downloadUpdates(String app, String name, Application a, Path folder, boolean force)
			throws IOException, CancelException {
		ShoshoneClient c = new ShoshoneClient(a.getSettings().getString("updateServer") + "/" + app + "/" + name
				+ ".xml", TransferEngine.getProxy());
		c.applyGetRequest();
		if (c.getResponseCode() != 200)
			throw new IOException("update server answered " + c.getResponseCode() + " for " + c.getUrl());
		byte[] b = c.getResponse().getBytes(StandardCharsets.UTF_8);
		Path f = folder.resolve(name + ".xml");
		if (!force && Files.exists(f) && Arrays.equals(b, Files.readAllBytes(f)))
			return false;
		Files.write(f, b);
		return true;
	}
}
