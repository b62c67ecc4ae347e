/*
 * Reads license data from the server and works out which file of the newest version can be
 * downloaded. The result is published in PrimaryController and PBank0 static fields. The file name
 * is the version plus a tail chosen by PBank0.programKind, and each candidate is checked with
 * CheckRemoteFile; if the latest file is missing, one version back is tried. When the result is
 * ahead of the running build, revisions are probed from newest down, updating the guide area, icon
 * and download flags. A "onetimepass" status sets PBank0.SendOnetimePass.
 */
package Jersey.It;

import DradaTix.MyApp;
import DradaTix.PrimaryController;

import Jersey.Jsons.JsonHashMap;

import gl.MBank0;
import gl.PBank0;

import java.util.HashMap;

import javafx.scene.image.Image;

import jp.belladex.uenda0.CheckRemoteFile;
import jp.belladex.uenda0.Msgf1;


public class ReadLicenseInfo {
	private String sstatus = null;
	private static String downloadFile = null;
	Msgf1 mf1 = new Msgf1();
	JsonHashMap JHM = new JsonHashMap();
	PBank0 pbank = new PBank0();
	XtunesGet XG = new XtunesGet();
	CheckRemoteFile CRF = new CheckRemoteFile();
	MBank0 mbank = new MBank0();

	public HashMap<String, String> get(String emailL, String authkey) {

		String[] sndstr = new String[2];
		String command = "readLicense";
		final String param = "";
		final String work = "";
		sndstr = XG.UrlStrings(mf1.selfLine("ReadLicense "), command, param, emailL, work, authkey);
		String resultsrt = XG.RunProcess(sndstr, command);

		HashMap<String, String> licenseMsg = new HashMap<String, String>();
		if (resultsrt != null && resultsrt.length() > 1 && resultsrt.substring(0, 1).equals("{")) {
			licenseMsg = JHM.get(mf1.selfLine("ReadLicenseInfo "), resultsrt);

			sstatus = licenseMsg.get("status");
			String workversion = licenseMsg.get("latestVersion");
			if (workversion != null && !workversion.equals("")) {
				String extTail = null;

				PrimaryController.launcher = "";

				// programKind 0 prefers an .msi with ExUpdater.bat as launcher, switching to a
				// .jar without launcher when checkFile returns 1. Kind 1 uses a .jar with a
				// versioned .bat launcher, and any other kind a plain .jar.
				if (PBank0.programKind == 0) {

					extTail = ".msi";
					downloadFile = "DradaTixEx" + "-" + workversion + extTail;
					PrimaryController.launcher = "ExUpdater.bat";

					int ret = CRF.checkFile(downloadFile);
					if (ret == 1) {
						extTail = ".jar";
						downloadFile = "DradaTixEx" + "-" + workversion + extTail;
						PrimaryController.launcher = "";
					}

				} else if (PBank0.programKind == 1) {
					extTail = ".jar";
					downloadFile = "DradaTixEx" + "-" + workversion + extTail;
					PrimaryController.launcher = "DradaTixEx" + "-" + workversion + ".bat";
				} else {
					extTail = ".jar";
					downloadFile = "DradaTixEx" + "-" + workversion + extTail;
					PrimaryController.launcher = "";
				}
				// As used here, a checkFile result of 0 means the file exists and 1 means it does
				// not.
				int ret = CRF.checkFile(downloadFile);
				if (ret == 1) {
					// Drops the dots, subtracts one and re-inserts dots after the first and second
					// digits. For example, "1.2.10" gives 1210 - 1 = 1209, then "1.2.09". This
					// layout expects one-digit first and second parts.
					workversion = String.valueOf((Long.parseLong(workversion.replace(".", "")) - 1));
					workversion = workversion.substring(0, 1) + "." + workversion.substring(1, 2) + "."
							+ workversion.substring(2);
					PrimaryController.NewdownloadFile0 = "DradaTixEx" + "-" + workversion + extTail;

					ret = CRF.checkFile(PrimaryController.NewdownloadFile0);
					// If the earlier file is missing too, the running version is used and the
					// download name is cleared.
					if (ret != 0) {
						PrimaryController.latestVersion = "";
						workversion = PBank0.PGversion;
						PrimaryController.NewdownloadFile0 = "";
					}
				}
				PrimaryController.latestVersion = workversion;
				PBank0.latestVersion = workversion;

				int wide = 0;
				// The digit string of the latest version minus the digits of mversion followed by
				// revision, both read as numbers. For example, 1215 against 1213 gives wide 2.
				wide = (int) (Long.parseLong(workversion.replace(".", ""))
						- Long.parseLong(MyApp.mversion.replace(".", "") + MyApp.revision));
				if (wide > 0) {
					PrimaryController.latestVersion = "";
					String workversionTop = null;
					String workversionRest = null;
					// Each pass replaces the last dotted part with revision + wide - i. With
					// revision 3 and wide 2, it tries 5 and then 4, newest first; the running
					// revision itself is never tried.
					for (int i = 0; i < wide; i++) {
						workversionTop = workversion.substring(0, workversion.lastIndexOf(".") + 1);
						workversionRest = workversion.substring(workversion.lastIndexOf(".") + 1);
						workversion = workversionTop + String.valueOf((Long.parseLong(MyApp.revision) + wide - i));

						downloadFile = "DradaTixEx" + "-" + workversion + extTail;

						int retf = CRF.checkFile(downloadFile);

						boolean sts = false;
						// Negative results skip the candidate, 1 (absent) moves on, and only 0
						// (present) continues below.
						if (retf > -1) {
							if (retf == 0) {
								sts = true;
							} else if (retf == 1) {
								sts = false;
								continue;
							}
							// With CheckUpdate on, every present candidate becomes latestVersion
							// and NewdownloadFile0. A guide line is written unless
							// DownloadsNewVersion is set.
							if (PBank0.CheckUpdate) {

								if (!PBank0.DownloadsNewVersion) {
									PrimaryController.instance.guideMes.appendText(mf1.selfLine(" ")
											+ mbank.str_latestVersion[PBank0.genre] + " : " + workversion + "\n");
								}
								PrimaryController.latestVersion = workversion;

								PrimaryController.NewdownloadFile0 = "DradaTixEx" + "-" + workversion + extTail;
								if (sts) {
									// With downloading on, the first present file sets the
									// new-version flags and icon and ends the loop;
									// is_newVersionDownloaded2 is false only for programKind 0.
									// Without it the loop goes on, so latestVersion ends at the
									// lowest present candidate.
									if (PBank0.DownloadsNewVersion) {
										PrimaryController.is_newVersion = true;
										PrimaryController.is_newVersionDownloaded = false;
										PrimaryController.instance.icon_devided = new Image(
												getClass().getResourceAsStream(PBank0.Img_newVersion),
												PBank0.Img_newVersionx, PBank0.Img_newVersiony, false, false);
										if (PBank0.programKind == 0) {
											PrimaryController.is_newVersionDownloaded2 = false;
											break;
										} else {
											PrimaryController.is_newVersionDownloaded2 = true;

											break;
										}
									} else {
										continue;
									}

								}
							}
						} else {
							continue;
						}

					}
				}

			} else
				PrimaryController.latestVersion = "";

			// Statuses "true" and "false" need no action here. Only "onetimepass" sets a flag.
			if ((sstatus != null && sstatus.equals("true")) || (sstatus != null && sstatus.equals("false"))) {
			} else {
				if ((sstatus != null && sstatus.equals("onetimepass"))) {
					PBank0.SendOnetimePass = true;
				}
			}

		}
		return licenseMsg;
	}

}
