// Stand-in for the outside library's download action: one step of a download on a client.
package io.downloaders.action;

import java.io.IOException;

import model.DLInfo;

import shoshone.httpclient.ShoshoneClient;

import util.exception.CancelException;

public interface Action {

	void apply(ShoshoneClient client, DLInfo info) throws IOException, CancelException;
}
