/*
 * Asks the server for license data with the readLicense command and returns the latest version it
 * reports. The request is built by XtunesGet.UrlStrings with the current PBank0 nickname and sent
 * by RunProcess. A JSON reply updates the status and version fields. Otherwise the running
 * program's version serves as fallback.
 */
package Jersey.It;

import DradaTix.MyApp;

import Jersey.Jsons.JsonHashMap;

import gl.MBank0;
import gl.PBank0;

import java.util.HashMap;

import jp.belladex.uenda0.CreatePayConfigOrg;
import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.PlayWav;

public class NewVersion {
	String sstatus = null;
	String workversion = null;
	String message = null;
	boolean sts = true;
	XtunesGet XG = new XtunesGet();
	Msgf1 mf1 = new Msgf1();
	JsonHashMap JHM = new JsonHashMap();
	PlayWav snd = new PlayWav();
	CreatePayConfigOrg ccf = new CreatePayConfigOrg("xtuneSecurity.xml");
	LogintoServer LIS = new LogintoServer();
	Logoff LO = new Logoff();
	ClearLogonFlag CLF = new ClearLogonFlag();
	MBank0 mbank = new MBank0();
	PBank0 pbank = new PBank0();

	public String getVersion(String email, String authkey) {
		String[] sndstr = new String[2];
		String command = "readLicense";
		String param = "";
		String work = PBank0.nickname;
		sndstr = XG.UrlStrings(mf1.selfLine("ReadLicense "), command, param, email, work, authkey);
		String resultsrt = XG.RunProcess(sndstr, command);

		HashMap<String, String> licenseMsg = new HashMap<String, String>();
		// Only replies starting with "{" are parsed. A refused connection comes back from
		// RunProcess starting with "*" and falls through.
		if (resultsrt != null && resultsrt.length() > 1 && resultsrt.substring(0, 1).equals("{")) {
			licenseMsg = JHM.get(mf1.selfLine("ReadLicenseInfo "), resultsrt);
			sstatus = licenseMsg.get("status");
			workversion = licenseMsg.get("latestVersion");
		} else if (workversion == null) {
			workversion = MyApp.PGversion;
		}

		return workversion;

	}

}
