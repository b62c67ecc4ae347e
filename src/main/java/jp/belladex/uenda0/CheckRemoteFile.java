package jp.belladex.uenda0;

import DradaTix.PrimaryController;

import gl.PBank0;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks with an HTTP HEAD request whether a file exists on the web server.
 */
public class CheckRemoteFile {
	public	boolean	alivef	= true;
	private String  preSet;
	/**
	 * Static, so all instances share the last URL checked.
	 */
	static String	urlFile;
	WinMacFile wmf = new WinMacFile();
	DefaultServerUtil DSU = new DefaultServerUtil();

	public CheckRemoteFile() {
		String workServer = PBank0.defaultServer;
		
		// a server configuration file on the desktop overrides the default server
		File mfile = new File(wmf.plusUserDesktop(PBank0.ServerConf));
		if (mfile.canRead()) {
			workServer = DSU.read(PBank0.is_strOSwin, wmf.plusUserDesktop(PBank0.ServerConf));
			if (workServer != null) {
				PBank0.defaultServer = workServer;
			} 
		} 

		// Fixed at construction; later changes to defaultServer do not affect this object.
		preSet = "https://" + PBank0.defaultServer + "/my-goods/xTunes/downloads/";
	}

	// The first argument is the file name (required); further arguments name folders on the web server.
	// Without them the default download folder is used.
	// Returns 0 if the file exists, 1 if it does not, -1 on an exception.
	public int checkFile(String... arg0) {
	int retf = 0;
		String file = arg0[0];
		String follow = "";

		if (arg0.length > 1) {
			for (int i=1; i < arg0.length; i++) {
				// Folder arguments stop at the first null or empty one.
				if (arg0[i] == null || arg0[i].equals("")) { break; }
				follow += (arg0[i]+"/");
			}
			if (follow == null || follow.equals("")) {
				urlFile = preSet + file;
			} else {
				// With folder arguments preSet is not used; ("a.zip", "x", "y") checks
				// "x/y/a.zip", so the first folder must start with scheme and host.
				if (follow.substring(follow.length()-1).equals("/")) {
					 urlFile = follow + file;
				} else {
					urlFile = follow + "/" + file;
				}
			}
		} else {
			urlFile = preSet + file;
		}

		// Every status other than 200 counts as missing.
		retf = 1;
		try {
			URL url = new URL(urlFile);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("HEAD");
			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) { // HTTP 200
				retf = 0;
			} else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) { // HTTP 404
				retf = 1;
			} else {
				retf = 1;
			}
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			retf = -1;
			// PrimaryController.instance must be set when a check fails.
			PrimaryController.instance.guideMes.appendText(String.format("%s", e) + "\n");
		}
		return retf;
	}
}
