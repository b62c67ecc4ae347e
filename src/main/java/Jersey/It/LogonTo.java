/*
 * Performs a one-shot logon when the shared PBank0 state says the user is not logged in and
 * auto-login is on. The saved security file is loaded through CreatePayConfigOrg, which fills
 * PBank0's email, nickname, password and authkey. Those values go to LogintoServer, and the result
 * is paired with the message PrimaryController holds afterwards. Success sets PBank0.is_login, so
 * later calls return true at once. Failure writes a localized line to the guide area, except for
 * an "Alreadyloggedin" state, which clears the logon flag instead.
 */
package Jersey.It;

import DradaTix.PrimaryController;

import gl.MBank0;
import gl.PBank0;

import java.io.File;

import jp.belladex.uenda0.CreatePayConfigOrg;
import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.MyTitle;
import jp.belladex.uenda0.PlayWav;
import jp.belladex.uenda0.WinMacFile;

public class LogonTo {
	private String message;
	private File xTuneConfSaveFile;
	public Msgf1 mf1 = new Msgf1();
	static PlayWav snd = new PlayWav();
	MBank0 mbank = new MBank0();
	PBank0 pbank = new PBank0();
	static WinMacFile wmf = new WinMacFile();
	MyTitle myTitle = new MyTitle("DradaTixEx" + PBank0.mversion);
	private CreatePayConfigOrg ccf = new CreatePayConfigOrg("xtuneSecurity.xml");
	LogintoServer LIS = new LogintoServer();
	Logoff LO = new Logoff();
	ClearLogonFlag CLF = new ClearLogonFlag();

	public LogonTo() {
	}

	/**
	 * Returns true at once when already logged in. The line argument is not read.
	 */
	public boolean logonTo(final String line) {
		boolean sts = true;
		if (!PBank0.is_login) {

			// Without auto-login, a sound plays and false is returned before any shared state
			// changes.
			if (!PBank0.is_AutoLogin) {
				snd.playWav("/media/chord.wav");
				return false;
			}

			// Server changes are blocked from the moment a logon is attempted, even if the attempt
			// then fails.
			PBank0.is_ServerChangable = false;

			sts = true;
			message = "";
			String emailL = null;
			String nicknameL = "";


			if (PBank0.SecuritySaveFile.canRead()) {
				// Must run before the next reads, because PBank0.email and PBank0.nickname are
				// filled from the loaded file.
				ccf.load(mf1.selfLine("logonTo "), PBank0.is_strOSwin);
				emailL = PBank0.email;
				nicknameL = PBank0.nickname;
				PBank0.has_configfile = true;
				if (nicknameL == null) {
					snd.playWav("/media/chord.wav");
					System.out.println(Msgf1.print(String.format("chord.wav ==> nickname is null")));
					return false;
				}
				sts = LIS.logintoServer(mf1.selfLine("logonTo "), PBank0.email, PBank0.nickname, PBank0.myPass,PBank0.authkey);
				message = PrimaryController.getMessage();
				if (sts) {
					String Stylogin1 = "-fx-background-color: #33ff00;" + "-fx-text-fill: #0000ff;";
					PBank0.is_login = true;
					if (message != null && !message.equals("")) {
						PrimaryController.instance.guideMes.appendText(String.format("%s : %s\n",mf1.selfLine("Logon"),message));
						snd.playWav("/media/WindowsRecicle.wav");
					}
					return sts;

				} else {

					if (message != null) {
						// Only messages longer than two characters that start with "*" reach the
						// guide area, with the asterisk stripped and a sound played.
						if (message.length() > 2 && message.substring(0, 1).equals("*")) {
							PrimaryController.instance.guideMes.appendText(String.format("%s(%s) : %s\n", mf1.selfLine("L"),sts, message.substring(1)));
							System.out.println(Msgf1.print(String.format("chord.wav ==> %s(%s)%s",mf1.selfLine("L"), sts,message.substring(1))));
							snd.playWav("/media/chord.wav");
						}

						// An "Alreadyloggedin" state sends ClearLogonFlag with the same
						// credentials and returns false, skipping the generic failure line below.
						if (pbank.logged != null && !pbank.logged.equals("") && pbank.logged.equals("Alreadyloggedin")) {
							System.out.println(
									Msgf1.print(String.format("%s%s", "pbank.logontime=", pbank.logontime)));
							CLF.clearLogonflag(PBank0.email, PBank0.nickname, PBank0.myPass, PBank0.authkey);
							return false;
						}

						message = PrimaryController.getMessage();
					}
				}
			} else {
				sts = false;
			}
			// Reached when the security file is unreadable or the server rejected the logon. The
			// text is picked from mbank by PBank0.genre.
			if (!sts) {
				PrimaryController.instance.guideMes.appendText(String.format(mbank.mesLoginNG[PBank0.genre] + "\n"));

			}
			return sts;
		}
		return true;
	}

}
