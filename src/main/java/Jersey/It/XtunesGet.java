/*
 * Builds and sends the app's JSON requests to the qServer endpoint. getBaseURI picks the server
 * and scheme. UrlStrings assembles a URL and JSON body from PBank0 credentials and the caller's
 * command. RunProcess posts them through HttpClient5Classic, but only for a logged-in user or a
 * listed pre-login command. A page title or refusal text is kept in static msgField for display,
 * and separateMessage maps error text to localized strings. Fields such as region, message and
 * msgField are static and shared by all instances.
 */
package Jersey.It;

import gl.MBank0;
import gl.PBank0;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import jp.belladex.uenda0.Appearance;
import jp.belladex.uenda0.DefaultServerUtil;
import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.MyTitle;
import jp.belladex.uenda0.NumcheckL;
import jp.belladex.uenda0.WinMacFile;


@SuppressWarnings("Duplicates")
public class XtunesGet {
	/**
	 * Shared by every instance and refreshed on each getBaseURI call from the desktop server
	 * config.
	 */
	private static String OwnerServer = PBank0.defaultServer;
	public static String homeServer = PBank0.defaultServer;
	private static String ServerL = null;
	public final static String JAPANESE = "ja-JP";
	public final static String ENGLISH = "en-EN";
	public final static String CHINA = "zh-Hans";
	public static String region = JAPANESE;
	public final static Integer JP = 0;
	public final static Integer ENG = 1;
	public final static Integer CN = 2;
	public static Integer intregion0 = PBank0.genre;
	public String LocalHost = null;
	public static String status = null;
	public static String myworldstr = "0";
	public static String message = null;
	public static String msgField = null;
	WinMacFile wmf = new WinMacFile();
	public static Msgf1 mf1 = new Msgf1();
	static NumcheckL nc = new NumcheckL();
	static MyTitle myTitle = new MyTitle("xTunes");
	static MBank0 mbank = new MBank0();

	PBank0 pbank = new PBank0();

	DefaultServerUtil DSU = new DefaultServerUtil();
	Appearance ap = new Appearance();

	public String getBaseURI() {

		String allBasestr = null;
		File infh = null;

		String workServer = PBank0.defaultServer;
		// A readable server config on the user's desktop overrides the default server. A null read
		// keeps the previous default.
		infh = new File(wmf.plusUserDesktop(PBank0.ServerConf));
		if (infh != null && infh.canRead()) {
			workServer = DSU.read(PBank0.is_strOSwin, wmf.plusUserDesktop(PBank0.ServerConf));
			if (workServer != null) {
				PBank0.defaultServer = workServer;
			}
			OwnerServer = PBank0.defaultServer;
		}
		homeServer = OwnerServer;
		ServerL = homeServer;
		String domainPart = OwnerServer;
		// The part before the first dot decides the form. If it is numeric, the server is treated
		// as an IP address and reached over http on port 8080.
		if (ServerL.indexOf(".") > -1) {
			domainPart = ServerL.substring(0, ServerL.indexOf("."));
		}
		if (domainPart != null && nc.isNumber(domainPart)) {
			// this one address is replaced by its host name and reached over https
			if (ServerL.equals("203.0.113.10")) {
				ServerL = "www.appserver.example";
				PBank0.defaultServer = ServerL;
				allBasestr = "https://" + ServerL + "/qServer";

			} else {
				allBasestr = "http://" + ServerL + ":8080/qServer";
			}
		} else

		if (ServerL.equals("localhost")) {
			allBasestr = "http://" + ServerL + "/qServer";
		} else {
			allBasestr = "https://" + ServerL + "/qServer";
		}
		return allBasestr;
	}

	public String[] UrlStrings(final String line, String pcommand, final String paramW, final String emailL,
			final String nicknameL, String authkey) {

		// region follows PBank0.genre. A genre other than 0, 1 or 2 leaves the previous region in
		// place.
		if (PBank0.genre == JP) {
			region = JAPANESE;
		} else if (PBank0.genre == ENG) {
			region = ENGLISH;
		} else if (PBank0.genre == CN) {
			region = CHINA;
		}
		message = null;
		String paramWable = paramW;
		String[] urlStr = null;
		if (paramWable == null) {
			paramWable = "";
		}
		// The authkey argument is overwritten by PBank0.authkey, with spaces encoded as %20.
		authkey = PBank0.authkey.replace(" ", "%20");

		// For readLicense without extra params, the body is
		// {"command":"readLicense","gname":"InsideSearchEx","cver":…,"email":…,"password":…,"nickname":…,"region":…,"myworld":…,"base":"Base3","version":…,"authkey":…}.
		String param = "\"gname\":\"InsideSearchEx\",";
		// Extra params must be complete "key":"value" pairs without braces. They are placed right
		// after gname.
		if (paramWable.length() > 0) {
			param = param + paramWable + ",\"cver\":\"" + PBank0.verRetail + "\",\"email\":\"" + emailL
					+ "\",\"password\":\"" + PBank0.myPass + "\",\"nickname\":\"" + nicknameL + "\",\"region\":\""
					+ region + "\",\"myworld\":\"" + myworldstr + "\"";
		} else {
			param = param + "\"cver\":\"" + PBank0.verRetail + "\",\"email\":\"" + emailL + "\",\"password\":\""
					+ PBank0.myPass + "\",\"nickname\":\"" + nicknameL + "\",\"region\":\"" + region
					+ "\",\"myworld\":\"" + myworldstr + "\"";
		}
		String vers = "\"base\":\"Base3\",\"version\":\"" + PBank0.PGversion + "\"";
		String authkeyL = "\"authkey\":\"" + authkey + "\"";
		urlStr = new String[2];
		urlStr[0] = getBaseURI() + "/tAjax";

		urlStr[1] = "{\"command\":\"" + pcommand + "\"," + param + "," + vers + "," + authkeyL + "}";

		return urlStr;
	}

	public synchronized String RunProcess(String[] urlStr, String pcommand) {
		if (pcommand.equals("readLicense")) {
		}
		String resultsrt = null;
		// The network is used only when ap.check("localhost") is false and the user is logged in
		// or the command is one listed here. Otherwise a fixed success reply is returned.
		if (!ap.check("localhost")
				&& (PBank0.is_login || pcommand.equals("login") || pcommand.equals("clearlogonflag")
						|| pcommand.equals("retouchhome") || pcommand.equals("reconfirm") || pcommand.equals("chkemail")
						|| pcommand.equals("checknickname") || pcommand.equals("emailInfo")
						|| pcommand.equals("prelogin") || pcommand.equals("registeremailnickname")
						|| pcommand.equals("checkconfirm") || pcommand.equals("resetPauthkey")
						|| pcommand.equals("readLicense") || pcommand.equals("chkuser") || pcommand.equals("uuid")
						|| pcommand.equals("isemail")
				)) {
			String decResult = null;
			resultsrt = HttpClient5Classic.httpClient5Classic(mf1.selfLine("L"), urlStr[0], urlStr[1]);
			if (resultsrt != null) {
				try {
					decResult = URLDecoder.decode(resultsrt, "UTF-8");
					if (pcommand.equals("readLicense")) {
					}
				} catch (UnsupportedEncodingException e) {
					System.out.println(Msgf1.print(String.format("UnsupportedEncodingException %s : %s", "e", e)));
				}
				int im1id = -1;
				int im2id = -1;
				// Both tags must be present; the title text starts 7 characters after "<title>",
				// that tag's length.
				im1id = decResult.indexOf("<title>");
				im2id = decResult.indexOf("</title>");
				if (im1id >= 0 && im2id >= 0) {
					msgField = mf1.selfLine("L") + ": '" + "" + decResult.substring(im1id + 7, im2id) + "" + "'";
				} else {
					msgField = null;
				}
				// A 502 Bad Gateway title is replaced by the localized "not alive" message.
				if (msgField != null && msgField.indexOf("502 Bad Gateway") > -1) {
					msgField = mf1.selfLine("L") + ": " + mbank.mesAppNotAlive[PBank0.genre];
				}
			} else {
				// With no reply, the "*"-prefixed refusal text becomes the result. Callers that
				// test for "{" then treat it as a failure.
				msgField = "*" + mf1.selfLine("L") + " " + mbank.mesRefused[PBank0.genre];
				resultsrt = msgField;

				System.out.println(Msgf1.print(String.format("%s%s", "msgField=", msgField)));
			}
		} else {
			// Canned reply with status "true", returned without contacting the server.
			resultsrt = "{\"status\":\"true\",\"base\":\"qServer\",\"message\":\"\"}";
		}
		return resultsrt;

	}

	/**
	 * Maps region to index 0 to 2, using 0 for an unknown region. Forbidden is checked first, then
	 * 404, then 500, and null is returned when none match.
	 */
	public String separateMessage(String message, String region) {
		String str = null;
		int intregion0 = 0;
		if (region.equals(JAPANESE)) {
			intregion0 = JP;
		} else if (region.equals(ENGLISH)) {
			intregion0 = ENG;
		} else if (region.equals(CHINA)) {
			intregion0 = CN;
		}

		if (message.indexOf("Forbidden") >= 0) {
			str = mbank.mesRefused[intregion0] + ".(Forbidden)";
		} else if (message.indexOf("404") >= 0) {
			str = mbank.mesNotFound[intregion0] + ".(404)";
		} else if (message.indexOf("500") >= 0) {
			str = mbank.mesSrvErr[intregion0] + ".(500)";
		}

		return str;
	}

}
