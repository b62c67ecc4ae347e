/*
 * Sends a command carrying a friend's email address to the server and reports whether it
 * succeeded. The friendemail pair goes to XtunesGet.UrlStrings as an extra field, and RunProcess
 * delivers it. Parsed JSON fields are copied into PrimaryController's message and status, and
 * ouruser into the shared ouruserstr when present. Non-JSON replies turn a 504 or the 404 page
 * text into a readable message and always return false.
 */
package Jersey.It;

import DradaTix.PrimaryController;

import Jersey.Jsons.JsonHashMap;

import gl.PBank0;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import jp.belladex.uenda0.Msgf1;

public class SendEmailTo {
	private String decodedResult = null;
	public static String ouruserstr = "";
	Msgf1 mf1 = new Msgf1();
	JsonHashMap JHM = new JsonHashMap();
	PBank0 pbank = new PBank0();
	XtunesGet XG = new XtunesGet();

	public SendEmailTo() {

	}

	public boolean sendEmailTo(final String line, String pcommand, final String emailL, final String nickname,
			final String password, final String friendemail) {
		boolean stf = true;
		String message = "";
		String[] sndstr = new String[2];
		String command = pcommand;
		// Written without braces because UrlStrings inserts it into its own JSON object between
		// gname and cver.
		String param = "\"friendemail\":\"" + friendemail + "\"";
		sndstr = XG.UrlStrings(mf1.selfLine("SendEmailTo "), command, param, emailL, nickname, PBank0.authkey);
		String resultsrt = XG.RunProcess(sndstr, command);

		HashMap<String, String> mapMsg = new HashMap<String, String>();

		if (resultsrt != null && resultsrt.length() > 1 && resultsrt.substring(0, 1).equals("{")) {
			mapMsg = JHM.get(mf1.selfLine(""), resultsrt);
			if (mapMsg == null) {		//"{}" を含む返事は読めない
				mapMsg = new HashMap<String, String>();
				stf = false;
			}
			// ouruserstr is static, so a reply without ouruser keeps the value from an earlier
			// call.
			if (mapMsg.get("ouruser") != null) {
				ouruserstr = mapMsg.get("ouruser");
			}

			message = mapMsg.get("message");

			PrimaryController.setMessage(message);
			PrimaryController.setStatus(mapMsg.get("status"));

			// A missing or other status keeps stf as it was: true, or false when the map could not
			// be parsed.
			if ("true".equals(mapMsg.get("status"))) {
				stf = true;
			}
			if ("false".equals(mapMsg.get("status"))) {
				stf = false;
			}

		} else {
			System.out.println(Msgf1.print(String.format("%s%s\n", "resultsrt=", resultsrt)));
			// Matches text anywhere in the reply, such as a gateway error page. The last match
			// sets the message.
			if (resultsrt.indexOf("504") > -1) {
				message = "504 ; Gateway Time-out";
				PrimaryController.setMessage(message);
				System.out.println(Msgf1.print(String.format("%s%s", "message=", message)));
			}
			if (resultsrt.indexOf("ターゲットリソースの現在の表現を見つけられなかったか、またはそれが存在することを開示するつもりはありません。") > -1) {
				message = "404 ; ターゲットリソースの現在の表現を見つけられなかったか、またはそれが存在することを開示するつもりはありません。";
				PrimaryController.setMessage(message);
				System.out.println(Msgf1.print(String.format("%s%s", "message=", message)));
			}

			stf = false;
		}

		// Decoding errors are only printed. The returned value depends solely on stf.
		try {
			decodedResult = URLDecoder.decode(resultsrt, "UTF-8");

		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		return stf;
	}
}
