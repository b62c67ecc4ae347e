/*
 * Holds application-wide settings and session state as public static fields that other classes
 * read and overwrite directly, with no accessors. CreateGenreConfig and CreateGenreConfig0 set
 * bootLanguage and genre when they load or save the language file. Several fields are initialized
 * from other fields at class load. Each such copy takes the value present at that moment, so later
 * changes to the source field do not carry over.
 */
package gl;

import java.io.File;

public class PBank0 {
	public static PBank0 instance;
	public static final String fackDate = null;
	/**
	 * Numeric language codes 0 to 3. The first three equal the indexes CreateGenreConfig.load
	 * returns for Japan, England and China.
	 */
	public static final int JP=0,EN=1,CN=2,TW=3; // ja_JP,en_EN,cn_CN,tw_TW
	/**
	 * Language index 0, 1 or 2, in the same order as parastate. CreateGenreConfig sets it to 0
	 * when createPassFile runs before any language was loaded.
	 */
	public static int genre = 0;

	// language selected at start-up: "Japan", "England" or "China"
	public static String bootLanguage="Japan";
	public static String[] parastate = {"Japan","England","China"};
	public static boolean producerflag = false;
	public static String fileSeparator = null;
	public static boolean colorFlag = false;
	public static final String MsServer = "";
	public static final String testServer = "www.appserver.example";
	public static String defaultServer = "www.appserver.example";
	public final String MyAddressIp = "203.0.113.185";
	public static String ServerConf = "defaultServer.conf";
	public final String tailConf = "extensionsList.conf";
	public static final String InstallerInit = "ExUpdater.bat";
	public static String	dbServer = "localhost";
	public static String	DBtableBase = "mydaily";
	/**
	 * Copies DBtableBase once at class load; reassigning DBtableBase later does not change
	 * dbTable.
	 */
	public static String	dbTable = PBank0.DBtableBase;

	public static String 	dbUser = null;
	public static String	dbPassword = null;
	/**
	 * Home directory with every "C:" removed, so C:\Users\name becomes \Users\name. A home path
	 * without a drive letter is left unchanged.
	 */
	public static String	userHome = System.getProperty("user.home").replace("C:", "");
	public static String	myplace = "/Documents/DradaTix";
	public static final String Base_org	= "Base3";
	public static final String basestr	= "qServer";
	public static final String subBasestr = "/tAjax";
	public static String mversion = null;
	public static String revision = null;
	public static final String verTail = "";
	public static String verRetail = null;
	public static String PGversion	= null;
	public static String securityName	= "";
	public static String RealUserName = null;
	/**
	 * RealUserName is still null when this runs, so email starts as null and does not follow later
	 * assignments to RealUserName.
	 */
	public static String email			= PBank0.RealUserName;
	public static String nickname		= "";
	public static String myPass			= null;
	public static String authkey		= null;
	public static boolean SendOnetimePass = false;
	public static String oneTimepass	= null;
	public static int effective	= 0;
	public static boolean AlreadyRegist = false;
	public static File SecuritySaveFile;
	public static File GenreSaveFile;
	public static File GenreSaveFile0;
	public static boolean is_strOSwin = true;	// whether the operating system is MS-Windows
	public static boolean	CheckUpdateInit	= true;
	public static boolean	DownloadsNewVersionInit		= true;
	public static boolean	securityDisplayInit		= false;

	/**
	 * The working flags start from the Init defaults (true, true and false) and can then be
	 * changed without touching those defaults.
	 */
	public static boolean	CheckUpdate	= PBank0.CheckUpdateInit;
	public static boolean	DownloadsNewVersion	= PBank0.DownloadsNewVersionInit;
	public static boolean	securityDisplay	= PBank0.securityDisplayInit;

	public static final String Img_scowl = "/images/Close-icon.png";
	public static final int Img_devidedx = 15;
	public static final int Img_devidedy = 15;

	public static final String Img_slNarita = "/images/slNarita.jpg";
	public static final int Img_slNaritax = 110;
	public static final int Img_slNaritay = 28;

	public static int devidedPosx = 382;
	public static int devidedPosy = 2;
	public static final String Img_devided = "/images/j_053.gif";

	public static String Img_newVersion = "/images/new.gif";
	public static int Img_newVersionx = 30;
	public static int Img_newVersiony = 15;

	public static int	LOCAL	= 0;
	public static int	CLOUD = 1;
	/**
	 * LOCAL and CLOUD are not final, so zone receives 0 at class load and would not follow a later
	 * change to LOCAL.
	 */
	public static int	zone	= LOCAL;
	public static String logged = "";
	public static String logontime = null;
	public static String uuid = null;
	public static long restTrial = -1;
	public static long shift = 1;
	public static String expiredate = null;
		public static String latestVersion = null;

	public static final String ourcustomer[] = {"xTuneUser","xTuneUser","xTuneUser"};
	public static final String unknown[] = {"\u898b\u77e5\u3089\u306c\u4eba","stranger","\u964c\u751f\u4eba"};
	public static boolean is_NewVersion = false;
	public static boolean is_Network_checkable = false;
	public static boolean is_login = false;
	public static boolean is_AutoLogin = true;
	public static boolean is_ServerChangable = false;
	public static boolean is_ServerDSP = true;
	public static boolean is_DBconnect = false;
	public static boolean is_nicknameFixed = false;
	public static boolean is_ourUser = false;
	public static boolean is_DefaultSelect = false;
	public static boolean is_pane1isVisible = false;
	public static boolean is_deletedRecordOp = false;
	public static boolean is_SecurityFilecanRead = false;
	public static boolean is_trial = true;
	public static boolean enable_login = false;
	public static boolean has_configfile = false;
	public static boolean cloudActive = false;
	public static String	defaultCloudDbTable = "mydailycloud";
	/**
	 * Starts equal to defaultCloudDbTable; after that, the two can be changed independently.
	 */
	public static String	cloudDbTable = defaultCloudDbTable;
	public static String	cmd = "";
	public static boolean pingStat = true;
	public static String	pwd = "";
	public static int programKind = 0;
} // End
