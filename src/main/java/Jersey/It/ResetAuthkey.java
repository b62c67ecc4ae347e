/*
 * Sends the resetPauthkey command for an email and nickname and returns true only when the JSON
 * reply has status "true". A null, non-JSON or status-less reply yields false. UrlStrings puts
 * PBank0.authkey into the request, so the authkey argument does not change what is sent.
 */
package Jersey.It;

import Jersey.Jsons.JsonHashMap;

import java.util.HashMap;

import jp.belladex.uenda0.Msgf1;


public class ResetAuthkey {
	private String decodedResult = null;
	JsonHashMap JHM = new JsonHashMap();
	Msgf1 mf1 = new Msgf1();
	XtunesGet XG = new XtunesGet();

	public boolean resetauthkey(String emailL, String nicknameL, String authkey) {
		boolean str = false;
		decodedResult = null;
		String[] sndstr = new String[2];
		String command = "resetPauthkey";
		String param = "";
		String status = "";
		sndstr = XG.UrlStrings(mf1.selfLine("ResetAuthkey "), command, param, emailL, nicknameL, authkey);
		String resultsrt = XG.RunProcess(sndstr, command);

		if (resultsrt != null) {
			HashMap<String, String> mapMsg = new HashMap<String, String>();
			if (resultsrt != null && resultsrt.length() > 1 && resultsrt.substring(0, 1).equals("{")) {
				mapMsg = JHM.get(mf1.selfLine(""), resultsrt);
				// Both the map and its status are checked, so a parse that yields null or lacks
				// status leaves the result false.
				if (mapMsg != null && mapMsg.get("status") != null) {
					status = mapMsg.get("status");
					if (status.equals("true")) {
						str = true;
					}
				}
			}
		}
		return str;
	}

}
