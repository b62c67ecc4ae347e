/*
 * Main window controller for a folder and file search tool. The constructor loads its FXML with
 * this object as both root and controller, so `initialize` runs inside that load and wires every
 * button, checkbox, list and text-area handler before any licence work starts. After the load, the
 * constructor reads the security file in the user's home folder, may log on, and fills licence
 * fields in `PBank0`. It then sets the window title and checks that the `code` launcher runs.
 * Handlers share state through static fields of `PBank0`, `MyApp` and this class, above all
 * `PBank0.is_ourUser`, which most handlers check before they act. An `FPSCounter` animation timer
 * updates the frame-rate label and blinks a credit label, and it starts a one-time download of a
 * new version when `is_newVersion` is set.
 */
package DradaTix;

import Jersey.It.LogonTo;
import Jersey.It.NewVersion;
import Jersey.It.ReadLicenseInfo;
import Jersey.It.SendEmailTo;

import gl.MBank0;
import gl.PBank0;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javafx.animation.AnimationTimer;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.TextFieldListCell;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import jp.belladex.uenda0.Appearance;
import jp.belladex.uenda0.CreatePayConfigOrg;
import jp.belladex.uenda0.DirChooser;
import jp.belladex.uenda0.FileExtensions;
import jp.belladex.uenda0.FileHolders;
import jp.belladex.uenda0.GetWord;
import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.MyLocalDate;
import jp.belladex.uenda0.MyLocalDateTime;
import jp.belladex.uenda0.MyTitle;
import jp.belladex.uenda0.NumcheckL;
import jp.belladex.uenda0.PlayWav;
import jp.belladex.uenda0.PomRevUp;
import jp.belladex.uenda0.WinMacFile;

import netscape.javascript.JSObject;

/**
 * Being an AnchorPane, the controller is itself the scene root that the FXML fills in through
 * `setRoot(this)`.
 */
public class PrimaryController extends AnchorPane implements Initializable {

	/**
	 * Set in both the constructor and `initialize`, so it always points at the most recently built
	 * controller. Lambdas and static code reach the widgets through it.
	 */
	public static PrimaryController instance;
	static Boolean is_strOSwin = false;
	
	Integer		irowCounts = 0;	
	DecimalFormat df4 = new DecimalFormat("0000");
	//メイン	
	@FXML	public AnchorPane	parent0;
	@FXML	public	CheckBox	holderWordChk;
	@FXML	public	CheckBox	detailBox;
	/**
	 * Mirrors the `detailBox` checkbox. `setInitialValue` and the checkbox's click handler keep it
	 * in step. The reference button reads it to choose between opening the saved-holder scene and
	 * showing a directory chooser.
	 */
	public boolean	noCall = false;
	@FXML	public	CheckBox	colorChk;
	@FXML	public	Label		parentLbl;
	@FXML	public	TextField	baseHolderTfd;
	@FXML	public	Label		ExclusionHolderLbl;
	@FXML	public	TextField	ExclusionHolderTft;
	@FXML	public	Label		uendaLbl;
	@FXML	public	Button		searchBtn;
	@FXML	public	Button		detailBtn;
	@FXML	public	TextField	searchfTf;
	@FXML	public	Button		abortBtn;
	@FXML	public	Button		referenceBtn;
	@FXML	public	TextField	preDirectoryTft;
	@FXML	public	Label		holderDetailLbl;
	@FXML	public	Label		totalLbl;
	@FXML	public	TextArea	guideMes;
	@FXML	public	TextArea	mesErrAre;
	@FXML	public	Label		slNarita;
	@FXML	public	ProgressBar	progressBar;
	@FXML	public	Label		resultLbl;
	@FXML	public	Label		extensionsListLbl;
	@FXML	public	ListView<String> extensionsList;	
	@FXML	public	Label 		devided;
	@FXML	public	Label 		srvLbl;
	@FXML	public	Label 		userCheckLbl;
	@FXML	public	WebView		webView;
	public	WebEngine	webEngine = null;
	/**
	 * The WebView keeps one engine for its whole life, so a second load-state listener would run
	 * the same script and bridge setup twice per page.
	 */
	boolean	webListenerAdded = false;	//webEngine のリスナーは一度だけ登録する
	
	ObservableList<String> guideItemsE = null;
	/**
	 * Replaced in `initialize` with the lines of extensionsList.conf, or with the single entry
	 * "txt" when that file cannot be read.
	 */
	static String[] extensionsE = new String[100];	//ゼロリセットしない
	ObservableList<String> guideItemsH = null;
	/**
	 * Reloaded from holderList.conf in `initialize` and by the reference button. On a failed read
	 * it becomes a one-element array whose element is null.
	 */
	static String[] extensionsH = new String[100];	//ゼロリセットしない
	
	//コンテキストメニュー
	public 	ContextMenu extensionsContext = new ContextMenu();
	public 	ContextMenu webViewContext = new ContextMenu();
	MenuItem extensionsItem;
	/**
	 * Captured when the extension list is right-clicked, so the delete item acts on the row that
	 * was selected when the menu opened. The value is -1 when no row was selected.
	 */
	Integer	contextIndex = 0;
	
	String		searchf=null;
	/**
	 * Set by the detail button from the folder text field, or by the directory chooser. The search
	 * button passes it to the search and detail helpers.
	 */
	public File		selectPath = null;
	/**
	 * Built in code rather than injected, so it exists before the FXML load. The search button
	 * only checks whether it already has items.
	 */
	public	ListView<String> listView = new ListView<>();
	public	ListView<String> listViewBase = new ListView<>();
	public	String tTop=null;
	public	String[] ExclusionHolder=null;

	boolean	unShow = true;
	static boolean operationEbable = false;
	/**
	 * The abort button sets this to true. This class never sets it back to false.
	 */
	static boolean abortFlag = false;
	
 	List<String> fileList = new ArrayList<String>(500);
	static int NumberOfObtain = 0;
	static int	extensionsListSize = 0;
	
	List<String>	extensions0list = new ArrayList<String>(100);
	List<String> holders = new ArrayList<String>();
	/**
	 * Filled by the guide's jump menu item: one entry per guide line, with tags stripped. The line
	 * index and caret row and column are stored next to it before all four are handed to
	 * `JSB.openFilePosition`.
	 */
	public	List<String> JSlines = new ArrayList<String>();
	public static int JSrow = 0, JScol = 0, JScurrentLineIndex = 0;
	
	public	String		wPrimedate = null;

	public	static	String	Installer = null;
	/**
	 * Copied from `PBank0.latestVersion` in the constructor. The download success and failure
	 * messages print it.
	 */
	public	static	String	latestVersion = null;
	public	String	exeCmd = null;
	public	static	String	targetPlace = null;
	/**
	 * Used twice by the FPSCounter download: as the suffix of the download URL and as the save
	 * path, relative to the working directory. The file is moved to the Downloads folder
	 * afterwards.
	 */
	public	static	String	NewdownloadFile0 = null;
	public	static	String	launcher = null;

	static	String	Gmessage = "";
	int	fowardidx = 0;
	
	ContextMenu SelectGuideMesContext = new ContextMenu();
	ContextMenu SelectMesErrAreContext = new ContextMenu();
	ContextMenu SelectListViewContext = new ContextMenu();
	
	static	String	fileSeparator = null;
	
	Image icon_slNarita;
	public Image	icon_devided;
	
	static String  message = "";
	static String  status = "";
	public static void setGuideMessage(String msg) {
		Gmessage = msg;
	}
	public static String getMessage() {
		return message;
	}
	public static void setMessage(String message0) {
		message = message0;
	}
	/**
	 * An instance getter over a static field, so every controller reports the same status.
	 */
	public String getStatus() {
		return status;
	}
	public static void setStatus(String status0) {
		status = status0;
	}
	
	@FXML	public	Label	fpsLabel;
	@FXML	public	Label	fps;
	
	/**
	 * Counts 0.1-second ticks of `FPSCounter`. It is reset to zero, with `changeLimit` set to
	 * true, once it reaches 1,000,000, which is about 27.8 hours of ticks.
	 */
	static long dspinterval = 0;
	static Boolean changeLimit = false;	
	public static boolean istransmitting = false;
	public static LocalDateTime	InitMarker = null;
	public static boolean is_newVersion = false;
	/**
	 * Makes the FPSCounter download happen at most once. It is set after the first check, whether
	 * or not a download was started.
	 */
	public static boolean is_newVersionDownloaded = false;
	public static boolean is_newVersionDownloaded2 = false;
	
	MyTitle myTitle = new MyTitle("xTunes");
	WinMacFile	wmf = new WinMacFile();
	Msgf1 mf1 = new Msgf1();
	static	PlayWav snd = new PlayWav();
	MyLocalDate MLocalDate = new MyLocalDate();
	MyLocalDateTime	MLocalDateTime = new MyLocalDateTime();
	PomRevUp	PomRU = new PomRevUp("Pom.xml");
	GetWord GW = new GetWord();
	PBank0	pbank = new PBank0();
	MBank0	mbank = new MBank0();
	DetailsOperation DO = new DetailsOperation();
	DetailsOperation2 DO2 = new DetailsOperation2();
	SearchWord SW = new SearchWord();
	SearchWord2 SW2 = new SearchWord2();
	FileExtensions FE = new FileExtensions();
	DirChooser DC = new DirChooser();
	Appearance ap = new Appearance();
	/**
	 * Built with the same file name that the constructor later resolves in the user's home folder
	 * as `PBank0.SecuritySaveFile`.
	 */
	CreatePayConfigOrg	cpcf = new CreatePayConfigOrg("xtuneSecurity.xml");
	LogonTo LT = new LogonTo();
	NewVersion	NV = new NewVersion();
	ReadLicenseInfo RLI = new ReadLicenseInfo();
	NumcheckL	nc = new NumcheckL();	
	SendEmailTo	SEM = new SendEmailTo();
	FileHolders FH = new FileHolders();
	Bridge	JSB = new Bridge();
	SearchWord0 SW0 = new SearchWord0();
    private final String defaultTemplate ="/DradaTix/DradaTixM00.fxml";   
    
    public void fxmlLoader() {  	
    	final URL resource =MyApp.class.getResource(defaultTemplate);	
    	FXMLLoader fxmlLoader = new FXMLLoader(resource);
    	fxmlLoader.setRoot(this);
    	fxmlLoader.setController(this);
		try {
		    fxmlLoader.load();
		} catch (IOException exception) {
		    throw new RuntimeException(exception);
		}     
    	return;    	
     }
	
	public PrimaryController() {
		// Assigned before the FXML load, so code run during that load can already use `instance`.
		instance=this;
		// Must come first: the @FXML fields are null until this load, and `initialize` with all
		// its handler setup runs inside it.
		fxmlLoader();
		
		if(MyApp.is_strOSwin) {
			fileSeparator = "\\";
		}else {
			fileSeparator = "/";
		}
		
		//********************************************************************************
		//A) セキュリティファイルが読めるかどうかをチェックする。	canReadFile
		//B) 読めたら、セキュリティファイルを読み込む。
		//********************************************************************************
		
		boolean sts = false;
		// The licence work below depends on whether this file can be read. A missing file takes
		// the unreadable branch.
		PBank0.SecuritySaveFile = new File(wmf.plusUserHome("xtuneSecurity.xml"));

		if(PBank0.SecuritySaveFile.canRead()) {
			cpcf.load(mf1.selfLine("PrimaryController "), PBank0.is_strOSwin);	//セキュリティファイルを読み込む。
			PBank0.is_SecurityFilecanRead = true;							//読み込み成功
			//ローカル環境でなく、未ログインの場合にログインする。
			if(!ap.check("localhost") && !PBank0.is_login) {
				sts = LT.logonTo(mf1.selfLine("PrimaryController: "));
				if(sts) {
					devided.setText("忍");
				}else {
					icon_devided = new Image(this.getClass().getResourceAsStream(PBank0.Img_scowl), PBank0.Img_devidedx, PBank0.Img_devidedy, false, false);
					devided.setGraphic(new ImageView(icon_devided));
					
					// A refused logon that reports "Alreadyloggedin" clears that marker and tries
					// once more. If the retry also fails, the constructor returns here, so the
					// window title is not set and the `code` check is skipped.
					if(pbank.logged != null && pbank.logged.equals("Alreadyloggedin")) {
						pbank.logged = "";
						sts = LT.logonTo(mf1.selfLine("PrimaryController: "));	//再度ログイン可能にする。
						if(!sts) {
							return;
						}
					}
				}
			}

			// Set once the security file has been read, on every path that does not return early.
			PBank0.is_Network_checkable = true;

			// Licence data is fetched only for a remote server with a successful logon. A
			// localhost server goes to the else-if below.
			if(!ap.check("localhost") && PBank0.is_login) {
				LocalDateTime ldt = MLocalDateTime.now();
				// `LocalDateTime.toString()` starts with yyyy-MM-dd before the "T". The part
				// before "T" is ten characters, and removing the hyphens leaves the eight digits
				// yyyyMMdd in `wPrimedate`.
				int wid = ldt.toString().indexOf("T");
				wPrimedate = ldt.toString().substring(0, wid).replace("-", "");	//yyyyMMdd
				
				HashMap<String, String> licenseMsg = new HashMap<>();					//最新情報に更新する。
				licenseMsg =RLI.get(PBank0.email, PBank0.authkey);
				
				String wname = licenseMsg.get("name");

				latestVersion = PBank0.latestVersion;
					
				// Only a reply whose name field is exactly "DradaTixEx" is treated as valid
				// licence data. Any other value, including null, is treated as a licence error.
				if(wname != null && wname.equals("DradaTixEx")) {					//エラー対策

					PBank0.expiredate = licenseMsg.get("expiredate");

					// The first eight characters of the expiry value are taken as yyyyMMdd. A
					// value shorter than eight characters, or null, counts as no licence and swaps
					// the window icon.
					String uuidL = PBank0.expiredate;
					if((uuidL != null) && (uuidL.length()>7)) {
						PBank0.uuid = uuidL.substring(0,8);
						//restTrial ：　残日数を設定する。
						
						if(nc.isNumber(PBank0.uuid)) {

							// Both dates are taken at midnight, so `Duration.toDays` gives whole
							// calendar days. For example, an expiry 30 days after today with
							// `PBank0.shift` of 0 gives `restTrial` = 30, and an expired licence
							// gives a negative count.
							LocalDateTime startS = LocalDateTime.of(Integer.parseInt(wPrimedate.substring(0,4)), Integer.parseInt(wPrimedate.substring(4,6)), Integer.parseInt(wPrimedate.substring(6,8)), 0, 0);
							LocalDateTime   endS = LocalDateTime.of(Integer.parseInt(PBank0.uuid.substring(0, 4)), Integer.parseInt(PBank0.uuid.substring(4, 6)), Integer.parseInt(PBank0.uuid.substring(6, 8)), 0, 0);

							PBank0.restTrial = Duration.between(startS, endS).toDays() + PBank0.shift;
						}

					}else {
						PBank0.uuid = "";	//ライセンスなし
						// The icon change is queued with `Platform.runLater`, so it runs on the FX
						// thread after the current work finishes.
						Platform.runLater(() -> {
							MyApp.mystage.getIcons().clear();
					        Image newIcon = new Image(this.getClass().getResourceAsStream("/images/Close-icon.png"));
					        MyApp.mystage.getIcons().add(newIcon);
						});
					}
				}else if(!ap.check("localhost")) {
					Platform.runLater(() -> {
						MyApp.mystage.getIcons().clear();
				        Image newIcon = new Image(this.getClass().getResourceAsStream("/images/Close-icon.png"));
				        MyApp.mystage.getIcons().add(newIcon);
					});						
					guideMes.appendText(String.format(mf1.selfLine("L ")+ " License Error\n"));
				}else if(PBank0.CheckUpdate) {
					//バージョンアップの可否
					if(!PBank0.DownloadsNewVersion) {
						guideMes.appendText(mbank.str_latestVersion[PBank0.genre] + " : " + latestVersion + "\n");
					}else if(!is_newVersion) {
						guideMes.appendText(mbank.str_Uselatest[PBank0.genre] + "\n");	//バージョンアップを行う必要がない。
					}else if(PBank0.programKind == 0) {			//.msi
						instance.guideMes.appendText(mf1.selfLine("")+ ": .msi のみ 処理対象から外されています。\n");
					}else if(PBank0.programKind ==1) {		//.bat
					
						// The batch file is saved into the user's Downloads folder by a
						// `DownloadTaskSt` on a daemon thread, so it does not keep the JVM alive.
						String targetNameSt = PBank0.userHome+fileSeparator+"Downloads"+fileSeparator+"DradaTixEx.bat";
						String hurlst = "https://" + PBank0.defaultServer;
						hurlst= hurlst + "/my-goods/xTunes/downloads/DradaTixEx.bat";
											
						DownloadTaskSt taskSt = new DownloadTaskSt(hurlst, targetNameSt);
						Thread threadSt = new Thread(taskSt);
						threadSt.setDaemon(true);
						threadSt.start();
					}
				}
				// Runs after every licence outcome in this block, so any logged-on remote user is
				// marked as a user here, which enables the click handlers.
				userCheckLbl.setText(PBank0.ourcustomer[PBank0.genre]);
				PBank0.is_ourUser = true;
				
				PBank0.is_trial=false;				//試用or本登録	お客様登録
				PBank0.restTrial = 365;				//試用	残り日数のデータ	有効期限
			}else if(PBank0.defaultServer.equals("localhost")) {
				guideMes.appendText(mbank.str_Version[PBank0.genre] + "\n");
				PBank0.is_ourUser = true;
			}
		}else {			//セキュリティファイルが読めない。
			// With no readable security file, a local run still enables every handler. A remote
			// run leaves `is_ourUser` false, so most clicks are ignored, and shows the
			// registration guidance with a warning sound.
			if(ap.check("localhost")) {
				//ローカル環境では、お客様登録なしで動作を行う。
				PBank0.is_ourUser = true;
			}else {
				userCheckLbl.setText(PBank0.unknown[PBank0.genre]);
				instance.guideMes.appendText("※" + mbank.mesNorm0[PBank0.genre]+ "\n");
				instance.guideMes.appendText("　" + mbank.mesNorm1[PBank0.genre] + "\n");	
				snd.playWav("/media/chord.wav");
			}
		}

		MyApp.verTail = "";
		// The localhost title uses only local revision data. The remote title also calls
		// `NV.getVersion` with the stored email and auth key, which happens during construction.
		if(PBank0.defaultServer.equals("localhost")) {
			MyApp.verAll = "DradaTixEx " + MyApp.myrevision + MyApp.verTail + MyApp.versionKey + " ; " + mbank.mesVUP[PBank0.genre];
		}else {
			MyApp.verAll = "DradaTixEx " + MyApp.myrevision + MyApp.verTail + MyApp.versionKey + " (v."+ NV.getVersion(PBank0.email, PBank0.authkey) + MyApp.versionKey + ")"+ " ; " + mbank.mesVUP[PBank0.genre] ;
		}
		
		MyApp.mystage.setTitle(myTitle.getMyTime(MyApp.verAll, " "));
	    
		//VS Code の存在チェック
		try {
		    // Runs the `code` launcher with --version, naming it with the .cmd extension on
		    // Windows, and blocks until it exits. A non-zero exit code shows a short notice. A
		    // launch exception, such as the command not being found, shows the longer install
		    // guidance, which the "忍" label can hide.
		    Process process = new ProcessBuilder(PBank0.is_strOSwin ? "code.cmd" : "code",  "--version").start();
		    int exitCode = process.waitFor();
		    if (exitCode != 0) {
		        // プログラムが見つからない場合やエラーが発生した場合の処理
		        mesErrAre.setVisible(true);
		        mesErrAre.appendText("VS Codeが見つかりません。\n");
		    }
		} catch (Exception e) {
		    // プログラムの実行中に例外が発生した場合の処理
		    mesErrAre.setVisible(true);
	        mesErrAre.appendText("VS Code がインストールされていません。\n"
	        		+ "html ファイルのジャンプ先になっていますので、インストールして下さい。\n"
	        		+ "※ '忍' を押せばこのエラー表示は消えます。\n"
	        		+ "------------------------------------------------------------------------------\n"
	        		+ "windows11 でインストールするにはコマンドプロンプトで以下を実行します。\n"
	        		+ "$ winget install -e --id Microsoft.VisualStudioCode\n"
	        		+ "参考サイト： https://guide.example/items/vscode-install\n");
		}
	}

	@FXML public void onDatePicker() {
		DatePicker datePicker = new DatePicker();
		datePicker.setValue(MLocalDate.now());
		if(datePicker.getValue() != null) {
		}
	}

	/**
	 * Called by `FXMLLoader.load` from the constructor's first step, before any security or
	 * licence checks. `PBank0.is_ourUser` is therefore read only when each handler fires, not
	 * here.
	 */
	@Override
	public	void initialize(URL location, ResourceBundle resources) {

		instance = this;
		if(MyApp.is_strOSwin) {
			fileSeparator = "\\";
		}else {
			fileSeparator = "/";
		}
		
		List<String> exts = new ArrayList<String>();
		
		// The extension list comes from extensionsList.conf on the desktop, read through `FE`. If
		// the read fails, the list falls back to the single entry "txt".
		boolean	retf0 = FE.read(PBank0.is_strOSwin, wmf.plusUserDesktop("extensionsList.conf"), exts);
		// `genre` indexes every localized string array in `mbank`, so it has to be copied before
		// `setInitialValue` reads those arrays.
		MyApp.genre = PBank0.genre;
		if(retf0) {
			extensionsE =exts.toArray(new String[exts.size()]);
		}else {
			extensionsE = new String[1];
			extensionsE[0] = "txt";
		}

		setInitialValue();
		
		
		// When a new version is flagged, a click shows the version message, swaps the label to the
		// new-version image and may open the install scene. Otherwise a click toggles the error
		// area's visibility and restores the "忍" text.
		devided.setOnMouseClicked((event) -> {
			if(PBank0.is_ourUser) {
				if(PBank0.is_NewVersion) {
					devided.setTooltip(new Tooltip(mbank.str_devidedI_tool[MyApp.genre]));
					guideMes.appendText(mbank.str_latestVersion[PBank0.genre] + "\n");
					devided.setText("");
					icon_devided = new Image(this.getClass().getResourceAsStream(PBank0.Img_devided), PBank0.Img_devidedx, PBank0.Img_devidedy, false, false);
					devided.setGraphic(new ImageView(icon_devided));
					devided.setCursor(Cursor.DEFAULT);
					if(PBank0.DownloadsNewVersion) {
						new SceneInstallReg(MyApp.mystage);
					}
					devided.setTooltip(new Tooltip(mbank.str_devidedN_tool[MyApp.genre]));
				}else {
					if(mesErrAre.isVisible()) {
						devided.setTooltip(new Tooltip(mbank.str_devidedN_tool[MyApp.genre]));
						mesErrAre.setVisible(false);
					}else {
						devided.setTooltip(new Tooltip(mbank.str_devidedD_tool[MyApp.genre]));
						mesErrAre.setVisible(true);
					}
					devided.setText("忍");
				}
			}
		});
		
		detailBox.setOnMouseClicked((event) -> {
			if(PBank0.is_ourUser) {
				if(detailBox.isSelected()) {
					noCall = true;
				}else {
					noCall = false;
				}
			}
		});
		
		// In content mode (folder checkbox off), leading and trailing whitespace is stripped.
		// Setting the stripped text fires this listener once more with a value that no longer
		// changes, so it settles after one extra pass.
		searchfTf.textProperty().addListener((observable, oldValue, newValue) -> {		//観察モードにする。
			if(PBank0.is_ourUser) {
				searchfTf.setText(newValue);
				//正規化を行う。
				if(holderWordChk.isSelected()) {
					searchfTf.setText(newValue);
				}else {
					searchfTf.setText(newValue.strip());
				}			
			}
		});		

		//右クリックを断固的に抑止する。
		guideMes.addEventFilter(ContextMenuEvent.CONTEXT_MENU_REQUESTED, event -> {
		    event.consume();
		});
		
		guideMes.setOnMouseClicked((event) -> {
			if(PBank0.is_ourUser) {
				guideMesClicked(event);
			}
		});
		
		//右クリックを断固的に抑止する。
		mesErrAre.addEventFilter(ContextMenuEvent.CONTEXT_MENU_REQUESTED, event -> {
		    event.consume();
		});
		
		mesErrAre.setOnMouseClicked((event) -> {
			if(PBank0.is_ourUser) {
				mesErrAreClicked(event);
			}
		});

		//検索ボタン
		searchBtn.setOnMouseClicked((event) -> {
			if(PBank0.is_ourUser) {
				// Three cases. A non-empty folder path without a trailing "/" is searched
				// directly, for example "C:/work". A path ending in "/", such as "C:/work/", uses
				// the list that the detail button filled. With neither, an error is shown. The
				// empty-string test runs first, so `substring(length-1)` never sees an empty
				// string.
				if(preDirectoryTft.getText()!=null && !preDirectoryTft.getText().equals("") && (!preDirectoryTft.getText().substring(preDirectoryTft.getText().length()-1).equals("/"))) {
					if(searchfTf.getText()==null || searchfTf.getText().equals("")) {		//	検索文字の未入力
						snd.playWav("/media/chord.wav");
						mesErrAre.setVisible(true);
						instance.mesErrAre.appendText(mbank.messearchfNotFound[MyApp.genre] + "\n");		//	＜検索ワード＞が未入力でした。
					}else {
						SW0.searchWord(preDirectoryTft.getText(), searchfTf.getText().strip());
					}
				}else if(listView!=null && listView.getItems().size()>0) {
					if(searchfTf.getText()==null || searchfTf.getText().equals("")) {	//	検索文字
						snd.playWav("/media/chord.wav");
						mesErrAre.setVisible(true);
						instance.mesErrAre.appendText(mbank.str_searchfTfNoData[MyApp.genre] + "\n");		//	＜検索ワード＞が未入力でした。
							
					}else {				
						String baseHolder = baseHolderTfd.getText();

						guideMes.clear();
						listViewBase.getItems().clear();

						// With no base folder, the whole selection is searched. If the folder path
						// already contains the base folder text, a plain search runs. Otherwise
						// `DO2` handles the search relative to the base folder.
						if(baseHolder==null || baseHolder.equals("")) {	//	基準点フォルダを考慮しない。
							SW.searchWord(selectPath, listView, searchfTf.getText().strip());	
						}else {	
							if(preDirectoryTft.getText().indexOf(baseHolderTfd.getText()) >-1) {
								SW.searchWord(selectPath, listView, searchfTf.getText().strip());
							}else {
								DO2.detailsOperation(selectPath, totalLbl, listViewBase, guideMes, baseHolder);	//	判定つきの処理
							}
						}
					}
				}else {
					snd.playWav("/media/chord.wav");
					mesErrAre.setVisible(true);
					instance.mesErrAre.appendText(mbank.mesfolderNotFound[MyApp.genre] + "\n");								//	＜フォルダー＞が未入力でした。	
				}
			}
		});
			
		//詳細ボタン
		detailBtn.setOnMouseClicked((event) -> {
			if(PBank0.is_ourUser) {
				if(preDirectoryTft.getText()==null || preDirectoryTft.getText().equals("")) {		//	フォルダーパス
					snd.playWav("/media/chord.wav");
					System.out.println(Msgf1.print(String.format("%s",mbank.mesDataNotValid[PBank0.genre])));
					mesErrAre.setVisible(true);
					instance.mesErrAre.appendText("693" +mbank.mesDataNotValid[MyApp.genre] + preDirectoryTft.getText() + "\n");		//	＜フォルダー＞が未入力でした。
				}else {
					if(preDirectoryTft.getText().substring(preDirectoryTft.getText().length()-1).equals("/")) {
						listView.getItems().clear();
						selectPath = new File(preDirectoryTft.getText());
						DO.detailsOperation(selectPath, listView, guideMes, searchfTf, holderWordChk.isSelected());				
					}else {
						mesErrAre.setVisible(true);
						instance.mesErrAre.appendText(mbank.mesPushSearch[MyApp.genre] + "\n");		//	スラッシュが必要です。
					}
				}
			}
		});
		
		//基準点
		referenceBtn.setOnMouseClicked((event) -> {
			if(PBank0.is_ourUser) {
				webView.setVisible(false);
				if(noCall) {

					holders = new ArrayList<String>();
					boolean	retf = FH.read(MyApp.is_strOSwin, wmf.plusUserDesktop("holderList.conf"), holders);			
					if(retf) {
						extensionsH =holders.toArray(new String[holders.size()]);
					}else{
						extensionsH = new String[1];
					}
					
					if(SceneBaseHolderController.instance != null) {					
						SceneBaseHolderController.instance.listHolder.getItems().clear();
					}
					unShow = false;
					
					new SceneBaseHolder(MyApp.mystage);
						
				}else {
					String subdir = "";
					File gPath = DC.directoryChooser(subdir);
					
					if(gPath != null) {

						//***********************************************************************************
						//選択したフォルダーが既存のリストに同じものがあれば削除する。
						//***********************************************************************************
						if(SceneBaseHolderController.instance != null) {
				
							// Removes the first entry equal to the chosen path plus separator,
							// then inserts that path at the head. The list is kept
							// most-recent-first. For example, [A/, B/, C/] with B chosen becomes
							// [B/, A/, C/].
							for(int i=0; i< SceneBaseHolderController.instance.listHolder.getItems().size(); i++) {
								if((gPath.toString()+fileSeparator).equals(SceneBaseHolderController.instance.listHolder.getItems().get(i)) ){	//同じホルダー
									SceneBaseHolderController.instance.listHolder.getItems().remove(i);							
									break;
								}
							}
							
							SceneBaseHolderController.instance.listHolder.getItems().add(0, gPath.toString()+fileSeparator);									//先頭に追加
							SceneBaseHolderController.instance.listDsize.setText(String.valueOf(SceneBaseHolderController.instance.listHolder.getItems().size()) + "　件");

							// The whole list is rewritten to holderList.conf, one path per line
							// with a trailing newline. This happens only while the holder scene's
							// controller exists.
							Object[] work = SceneBaseHolderController.instance.listHolder.getItems().toArray(new String[SceneBaseHolderController.instance.listHolder.getItems().size()]);
							String contents = "";
							for(int i=0; i< SceneBaseHolderController.instance.listHolder.getItems().size(); i++) {
								contents = contents + work[i].toString() + "\n";
							}

							FE.save(PBank0.is_strOSwin, wmf.plusUserDesktop("holderList.conf"), contents);				//getUserDesktop & "\\holderList.conf"
						}
						
						//***********************************************************************************
						selectPath = gPath;
						String wpath = gPath.toString()+fileSeparator;
						// Only a bare drive root is shortened. Windows "C:\" plus the separator
						// gives "C:\\" (4 characters), which becomes "C:\" and then "C:/". Longer
						// paths are rebuilt unchanged. After the slash replacement the path always
						// ends in "/", which the detail button requires.
						int id0 = wpath.indexOf(":");
						if(id0 > -1) {						//ドライブ文字がある場合のみ
							if(wpath.length()>4) {
								wpath = wpath.substring(0, id0) + wpath.substring(id0);
							}else {
								wpath = wpath.substring(0, id0) + wpath.substring(id0, id0+2);
							}
						}
						preDirectoryTft.setText(wpath.replace("\\", "/"));
					}
				}
			}
		});
		
		colorChk.setOnMouseClicked((event) -> {
			if(colorChk.isSelected()) {
				PBank0.colorFlag = true;
			}else {
				PBank0.colorFlag = false;
			}			
		});

		// Unchecked means folder-name mode: step numbers on the labels swap, ASCII and full-width
		// spaces are removed from the search word, the search button is blanked, and the
		// base-folder field is hidden. Checked restores content-search mode.
		holderWordChk.setOnMouseClicked((event) -> {
			if(!holderWordChk.isSelected()) {
				holderWordChk.setText(mbank.str_holderWordChkNo[MyApp.genre]);
				detailBtn.setText("4." + mbank.str_detailBtnSearch[MyApp.genre]);
				searchfTf.setPromptText("3." + mbank.str_HoldsearchfTf[MyApp.genre]);			//フォルダの部分一致を検索対象とする。 Word
				searchfTf.setTooltip(new Tooltip(mbank.str_searchfTfNG_tool[MyApp.genre]));		//"(検索対象とするフォルダ名の部分一致を検索して表示します。)"

				searchBtn.setText("");
				searchfTf.setText(searchfTf.getText().replace(" ", "").replace("　", ""));		//空白・スペースを削除する。
				baseHolderTfd.setVisible(false);
				parentLbl.setVisible(false);
			}else {
				holderWordChk.setText(mbank.str_holderWordChkYes[MyApp.genre]);					//フォルダは除くことができる。
				detailBtn.setText("3." + mbank.str_detailBtnBtn[MyApp.genre]);					//Open 詳細ボタン
				searchfTf.setPromptText("4." + mbank.str_searchfTf[MyApp.genre]);				//コンテンツの検索対象とする語句。Word
				searchfTf.setTooltip(new Tooltip(mbank.str_searchfTf_tool[MyApp.genre]));		//"(サブフォルダ内のコンテンツを検索。ワイルドカード可。)"
				searchBtn.setText("5." + mbank.str_searchBtn[MyApp.genre]	);					//検索ボタン
				baseHolderTfd.setVisible(true);
				parentLbl.setVisible(true);
			}
		});

		webView.setOnMouseClicked((event) -> {

			webViewClicked(event);
		});
		
		abortBtn.setOnMouseClicked((event) -> {
			abortBtnClicked(event);

		});	
		
		listView.setOnMouseClicked((event) -> {
			if(PBank0.is_ourUser) {
				listViewClicked(event);	
			}
		});	
		
		// Text-field cells let a row be edited in place. A commit writes the new text at the
		// edited index only while some row is selected. A cancel leaves the item unchanged.
		extensionsList.setCellFactory(TextFieldListCell.forListView());
 
		extensionsList.setOnEditCommit(new EventHandler<ListView.EditEvent<String>>() {
 
	        @Override
	        public void handle(ListView.EditEvent<String> t) {
	            if(extensionsList.getSelectionModel().getSelectedItem()!=null) {
	            	extensionsList.getItems().set(t.getIndex(), t.getNewValue());
	            }
	        }
	    });
 
		extensionsList.setOnEditCancel(new EventHandler<ListView.EditEvent<String>>() {

	        @Override
	        public void handle(ListView.EditEvent<String> t) {

	        }
	    });
		extensionsList.setOnMouseClicked((event) -> {
			if(PBank0.is_ourUser) {
				extensionsListClicked(event);
			}
		});
		
		extensionsListSize = extensionsList.getItems().size();
		
		// Loaded here as well as in the reference handler, so the holder array is ready before the
		// first button press.
		holders = new ArrayList<String>();
		boolean	retf = FH.read(MyApp.is_strOSwin, wmf.plusUserDesktop("holderList.conf"), holders);//getUserDesktop & "\\holderList.conf"
		
		if(retf) {
			extensionsH =holders.toArray(new String[holders.size()]);
		}else{
			extensionsH = new String[1];
		}
		
		// The observable list is built from the array's elements, so later edits, adds and deletes
		// change the list and the saved file, not `extensionsE`.
		guideItemsE = FXCollections.observableArrayList(extensionsE);
		extensionsList.setItems(guideItemsE);
		
		/***** アニメーション処理の設定と実行 ******/
		AnimationTimer timer1 = new FPSCounter();
		timer1.start();

	}
	
    
	/**
	 * Fetches the URL formed by appending the file name to `hurl`, and saves the body under that
	 * same name relative to the working directory. The FPSCounter success handler later moves the
	 * file to the Downloads folder. `call` runs on a worker thread, so label updates are queued
	 * with `Platform.runLater`.
	 */
	private Task<Void> createDownloadTask(String hurl, final String downloadFile) {
		
        return new Task<>() {
        	
            @Override
            protected Void call() throws Exception {

                HttpClient client = HttpClient.newHttpClient();
                HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(hurl + downloadFile))
                    .build();
                HttpResponse<InputStream> response = client.send(request, HttpResponse.BodyHandlers.ofInputStream());

                Path outputPath = Paths.get(downloadFile);

                try (InputStream inputStream = response.body()) {
                    // A non-200 status throws before anything is written, so an error page is
                    // never saved as the download and the task's failed handler runs.
                    if (response.statusCode() != 200) {		//エラーページは保存しない
                        throw new IOException("HTTP " + response.statusCode() + " : " + downloadFile);
                    }
                    Files.copy(inputStream, outputPath, StandardCopyOption.REPLACE_EXISTING);
                    inputStream.close();
                    
	                Platform.runLater(() -> {
	                	devided.setText(""); 
	                	icon_devided = new Image(this.getClass().getResourceAsStream(PBank0.Img_newVersion), PBank0.Img_newVersionx, PBank0.Img_newVersiony, false, false);
	                	devided.setGraphic(new ImageView(icon_devided));	
	                	devided.setCursor(Cursor.HAND);
	                	devided.setTooltip(new Tooltip(mbank.str_devidedI_tool[PBank0.genre]));

	                	// The flag is set on the FX thread after the download succeeds. A later
	                	// click on the label then takes the new-version branch.
	                	PBank0.is_NewVersion = true;
	                });	
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;		//失敗を setOnFailed に渡す
                }
                return null;
            }
        };
    }
    
	/**
	 * Only a right-click acts. It builds a two-item menu: a disabled title and a reset item that
	 * hides the browser view, re-enables its own context menu and scrolls the guide text back to
	 * the top on a later pulse.
	 */
	private void webViewClicked(MouseEvent event) {
		if(event.getButton().equals(MouseButton.PRIMARY)) {
		}else if(event.getButton().equals(MouseButton.SECONDARY)) {
			webViewContext.getItems().clear();
			webViewContext.setStyle("-fx-padding: 5;-fx-border-style: solid inside;-fx-border-width: 2;-fx-border-insets: 5;-fx-border-radius: 5;-fx-border-color: lightblue;");
			MenuItem[] webViewItem = new MenuItem[2];
			webViewItem[0] = new MenuItem(" " + mbank.mesSelectCommand[PBank0.genre]);
			webViewItem[0].setStyle("-fx-text-fill: #000000;");
			webViewItem[0].setDisable(true);                                                                                		
                                                                                                                        		
			webViewItem[1] = new MenuItem("1." + mbank.meswebViewReset[PBank0.genre]);
			webViewItem[1].setStyle("-fx-text-fill: #ff0000;");
			                                                                                                        		
			webViewContext.getItems().add(0,webViewItem[0]);
			webViewContext.getItems().add(1,webViewItem[1]);
			
			webViewContext.show(extensionsList, event.getScreenX(), event.getScreenY());

			webViewItem[1].setOnAction((e) -> {										//リセット
				webViewItem[1] = new MenuItem("*" + mbank.meswebViewReset[PBank0.genre]);

				webView.setVisible(false);
				webView.setContextMenuEnabled(true);
				
				Platform.runLater(() -> {
					instance.guideMes.positionCaret(0); 								//インデックス 0(文字列の先頭) にキャレットを移動
					instance.guideMes.setScrollTop(Double.MIN_VALUE);
				});

			});
		}
	}

		
	/**
	 * A right-click builds a menu with delete, add and save items. Delete removes by value, so
	 * with duplicate entries the first equal string goes. Add appends the placeholder "newItem".
	 * Every action ends by saving.
	 */
	private void  extensionsListClicked(MouseEvent event) {
		
		if(event.getButton().equals(MouseButton.SECONDARY)) {
			contextIndex = extensionsList.getSelectionModel().getSelectedIndex();
			extensionsContext.getItems().clear();
			extensionsContext.setStyle("-fx-padding: 5;-fx-border-style: solid inside;-fx-border-width: 2;-fx-border-insets: 5;-fx-border-radius: 5;-fx-border-color: lightblue;");
			MenuItem[] stockwordsItem = new MenuItem[4];
			stockwordsItem [0] = new MenuItem(" " + mbank.mesSelectCommand[PBank0.genre]);
			stockwordsItem [0].setStyle("-fx-text-fill: #000000;");
			stockwordsItem [0].setDisable(true);                                                                                		
                                                                                                                        		
			stockwordsItem [1] = new MenuItem("1." + mbank.mesRemove[PBank0.genre]);
			stockwordsItem [1].setStyle("-fx-text-fill: #ff0000;");
			                                                                                                        		
			stockwordsItem [2] = new MenuItem("2."+ mbank.mesAddition[PBank0.genre]);
			stockwordsItem [2].setStyle("-fx-text-fill: #000000;");

			stockwordsItem [3] = new MenuItem("3."+ mbank.mesSave[PBank0.genre]);
			stockwordsItem [3].setStyle("-fx-text-fill: #000000;");
			
			extensionsContext.getItems().add(0,stockwordsItem[0]);
			extensionsContext.getItems().add(1,stockwordsItem[1]);
			extensionsContext.getItems().add(2,stockwordsItem[2]);
			extensionsContext.getItems().add(3,stockwordsItem[3]);
			
			extensionsContext.show(extensionsList, event.getScreenX(), event.getScreenY());

			stockwordsItem[1].setOnAction((e) -> {		//削除
				stockwordsItem[1] = new MenuItem("*" + mbank.mesRemove[PBank0.genre]);
				if(contextIndex > -1) {
					extensionsList.getItems().remove(extensionsList.getItems().get(contextIndex));
				}
				saveData();
			});
			stockwordsItem[2].setOnAction((e) -> {		//追加
				stockwordsItem[2] = new MenuItem("*" + mbank.mesAddition[PBank0.genre]);
				extensionsList.getItems().add("newItem");
				saveData();
			});
			stockwordsItem[3].setOnAction((e) -> {		//保存
				stockwordsItem[3] = new MenuItem("*" + mbank.mesSave[PBank0.genre]);
				saveData();
			});
		}


	}
	
	/**
	 * Saving happens only while a row is selected; otherwise a warning sound plays. The file gets
	 * one extension per line, each followed by "\n", so an empty list writes an empty string.
	 */
	private void saveData() {
		//保存
		if(extensionsList.getSelectionModel().getSelectedItem()!=null) {
			
			Object[] work = extensionsList.getItems().toArray(new String[extensionsList.getItems().size()]);
			String contents = "";
			for(int i=0; i< extensionsList.getItems().size(); i++) {
				instance.extensions0list.add(extensionsList.getItems().get(i));
				contents = contents + work[i].toString() + "\n";
			}

			FE.save(PBank0.is_strOSwin, wmf.plusUserDesktop("extensionsList.conf"), contents);
			
		}else {
			//クリックで未選択
			snd.playWav("/media/chord.wav");
		}
	}

	private void abortBtnClicked(MouseEvent event) {
		abortFlag = true;		//True=停止
	}
	
	/**
	 * A primary double-click copies the selected path into the folder field. A right-click offers
	 * enlarge, shrink, and a transfer item that appends every row to the guide area and then
	 * empties the list.
	 */
	private void listViewClicked(MouseEvent event) {
		
		if(event.getButton().equals(MouseButton.PRIMARY)) {
			if(event.getClickCount()==2 && !listView.getSelectionModel().isEmpty()) {	//	ダブルクリックでセット
				String wStored = listView.getSelectionModel().getSelectedItems().get(0);
				preDirectoryTft.setText(wStored);
			}
		}else if(event.getButton().equals(MouseButton.SECONDARY)) {
		
			SelectListViewContext.getItems().clear();
			SelectListViewContext.setStyle("-fx-padding: 5;-fx-border-style: solid inside;-fx-border-width: 2;-fx-border-insets: 5;-fx-border-radius: 5;-fx-border-color: lightblue;");
			MenuItem[] selectListViewItem = new MenuItem[4];
			
			selectListViewItem [0] = new MenuItem(mbank.SelectTitle[MyApp.genre]);
			selectListViewItem [0].setStyle("-fx-text-fill: #000000;");
			selectListViewItem [0].setDisable(true);                                                                                		
                                                                                                                        		
			selectListViewItem [1] = new MenuItem(mbank.SelectGuide01[MyApp.genre]);
			selectListViewItem [1].setStyle("-fx-text-fill: #000000;");
			                                                                                                        		
			selectListViewItem [2] = new MenuItem(mbank.SelectGuide02[MyApp.genre]);
			selectListViewItem [2].setStyle("-fx-text-fill: #000000;");                                                                                                     		                                                                                                    		                                                                                                    		

			selectListViewItem [3] = new MenuItem(mbank.SelectGuide08[MyApp.genre]);
			selectListViewItem [3].setStyle("-fx-text-fill: #FF0000;");

			SelectListViewContext.getItems().add(0,selectListViewItem[0]);
			SelectListViewContext.getItems().add(1,selectListViewItem[1]);
			SelectListViewContext.getItems().add(2,selectListViewItem[2]);
			SelectListViewContext.getItems().add(3,selectListViewItem[3]);

			SelectListViewContext.show(listView, event.getScreenX(), event.getScreenY());

			selectListViewItem[1].setOnAction((e) -> {		//拡大
				selectListViewItem[1] = new MenuItem(mbank.SelectGuide01[MyApp.genre]);
				listView.setPrefWidth(1098);
				listView.setPrefHeight(605);
			});
			selectListViewItem[2].setOnAction((e) -> {		//縮小
				selectListViewItem[2] = new MenuItem(mbank.SelectGuide02[MyApp.genre]);
				listView.setPrefWidth(1000);
				listView.setPrefHeight(300);
			});
			selectListViewItem[3].setOnAction((e) -> {		//ガイドへ転送
				selectListViewItem[3] = new MenuItem(mbank.SelectGuide08[MyApp.genre]);
				for(int i=0; i<listView.getItems().size(); i++) {
					guideMes.appendText(listView.getItems().get(i)+ "\n");
				}
				listView.getItems().clear();
			});
		}
	}

	/**
	 * Right-click offers enlarge (500×400) and shrink (400×150) for the error area. The menu is
	 * rebuilt and the handlers are rebound on each right-click.
	 */
	private void mesErrAreClicked(MouseEvent event) {
		
		if(event.getButton().equals(MouseButton.SECONDARY)) {
		
			SelectMesErrAreContext.getItems().clear();
			SelectMesErrAreContext.setStyle("-fx-padding: 5;-fx-border-style: solid inside;-fx-border-width: 2;-fx-border-insets: 5;-fx-border-radius: 5;-fx-border-color: lightblue;");
			MenuItem[] selectMesErrAreItem = new MenuItem[3];
			
			selectMesErrAreItem [0] = new MenuItem(mbank.SelectTitle[MyApp.genre]);
			selectMesErrAreItem [0].setStyle("-fx-text-fill: #000000;");
			selectMesErrAreItem [0].setDisable(true);                                                                                		
                                                                                                                        		
			selectMesErrAreItem [1] = new MenuItem(mbank.SelectGuide01[MyApp.genre]);
			selectMesErrAreItem [1].setStyle("-fx-text-fill: #000000;");
			                                                                                                        		
			selectMesErrAreItem [2] = new MenuItem(mbank.SelectGuide02[MyApp.genre]);
			selectMesErrAreItem [2].setStyle("-fx-text-fill: #000000;");                                                                                                   
			
			SelectMesErrAreContext.getItems().add(0,selectMesErrAreItem[0]);
			SelectMesErrAreContext.getItems().add(1,selectMesErrAreItem[1]);
			SelectMesErrAreContext.getItems().add(2,selectMesErrAreItem[2]);

			SelectMesErrAreContext.show(mesErrAre, event.getScreenX(), event.getScreenY());
			selectMesErrAreItem[1].setOnAction((e) -> {		//拡大
				selectMesErrAreItem[1] = new MenuItem(mbank.SelectGuide01[MyApp.genre]);
				mesErrAre.setPrefWidth(500);
				mesErrAre.setPrefHeight(400);
			});
			selectMesErrAreItem[2].setOnAction((e) -> {		//縮小
				selectMesErrAreItem[2] = new MenuItem(mbank.SelectGuide02[MyApp.genre]);
				mesErrAre.setPrefWidth(400);
				mesErrAre.setPrefHeight(150);
			});
		}
	}
	
	/**
	 * The menu is rebuilt on each right-click. The "open in separate window" item is added only in
	 * folder mode, so the `code` jump item lands at position 9 or 10.
	 */
	private void guideMesClicked(MouseEvent event) {	
		if(event.getButton().equals(MouseButton.SECONDARY)) {
		
			SelectGuideMesContext.getItems().clear();
			SelectGuideMesContext.setStyle("-fx-padding: 5;-fx-border-style: solid inside;-fx-border-width: 2;-fx-border-insets: 5;-fx-border-radius: 5;-fx-border-color: lightblue;");
			MenuItem[] selectGuideMesItem = new MenuItem[11];
			
			selectGuideMesItem [0] = new MenuItem(mbank.SelectTitle[MyApp.genre]);
			selectGuideMesItem [0].setStyle("-fx-text-fill: #000000;");
			selectGuideMesItem [0].setDisable(true);                                                                                		
                                                                                                                        		
			selectGuideMesItem [1] = new MenuItem(mbank.SelectGuide01[MyApp.genre]);
			selectGuideMesItem [1].setStyle("-fx-text-fill: #000000;");
			                                                                                                        		
			selectGuideMesItem [2] = new MenuItem(mbank.SelectGuide02[MyApp.genre]);
			selectGuideMesItem [2].setStyle("-fx-text-fill: #000000;");                                                                                                     		                                                                                                    		                                                                                                    		

			selectGuideMesItem [3] = new MenuItem(mbank.SelectGuide03[MyApp.genre]);
			selectGuideMesItem [3].setStyle("-fx-text-fill: #000000;");
			                                                                                                        				                                                                                                        		
			selectGuideMesItem [4] = new MenuItem(mbank.SelectGuide04[MyApp.genre]);
			selectGuideMesItem [4].setStyle("-fx-text-fill: #000000;");	
					 	
			selectGuideMesItem [5] = new MenuItem(mbank.SelectGuide05[MyApp.genre]);
			selectGuideMesItem [5].setStyle("-fx-text-fill: #000000;");		

			selectGuideMesItem [6] = new MenuItem(mbank.SelectGuide06[MyApp.genre]);
			selectGuideMesItem [6].setStyle("-fx-text-fill: #000000;");

			selectGuideMesItem [7] = new MenuItem(mbank.SelectGuide09[MyApp.genre]);
			selectGuideMesItem [7].setStyle("-fx-text-fill: #FF0000;");

			selectGuideMesItem [8] = new MenuItem(mbank.SelectGuide13[MyApp.genre]);
			selectGuideMesItem [8].setStyle("-fx-text-fill: #FF0000;");
			 	
			selectGuideMesItem [9] = new MenuItem(mbank.SelectGuide10[MyApp.genre]);
			selectGuideMesItem [9].setStyle("-fx-text-fill: #FF0000;");

			selectGuideMesItem [10] = new MenuItem(mbank.SelectGuide11[MyApp.genre]);
			selectGuideMesItem [10].setStyle("-fx-text-fill: #FF0000;");

			SelectGuideMesContext.getItems().add(0,selectGuideMesItem[0]);
			SelectGuideMesContext.getItems().add(1,selectGuideMesItem[1]);
			SelectGuideMesContext.getItems().add(2,selectGuideMesItem[2]);
			SelectGuideMesContext.getItems().add(3,selectGuideMesItem[3]);
			SelectGuideMesContext.getItems().add(4,selectGuideMesItem[4]);
			SelectGuideMesContext.getItems().add(5,selectGuideMesItem[5]);			
			SelectGuideMesContext.getItems().add(6,selectGuideMesItem[6]);
			SelectGuideMesContext.getItems().add(7,selectGuideMesItem[7]);
			SelectGuideMesContext.getItems().add(8,selectGuideMesItem[8]);

 			if(holderWordChk.isSelected()) {
 				SelectGuideMesContext.getItems().add(9,selectGuideMesItem[9]);
 			}
			SelectGuideMesContext.getItems().add(selectGuideMesItem[10]);
			

			SelectGuideMesContext.show(guideMes, event.getScreenX(), event.getScreenY());	
			// The enlarged guide (1100×825) covers the result list area, so the list, its heading
			// and the total are hidden. Shrink restores them.
			selectGuideMesItem[1].setOnAction((e) -> {		//拡大
				selectGuideMesItem[1] = new MenuItem(mbank.SelectGuide01[MyApp.genre]);
				guideMes.setPrefWidth(1100);
				guideMes.setPrefHeight(825);
				
				holderDetailLbl.setVisible(false);
				totalLbl.setVisible(false);
				listView.setVisible(false);
				
			});
			selectGuideMesItem[2].setOnAction((e) -> {		//縮小
				selectGuideMesItem[2] = new MenuItem(mbank.SelectGuide02[MyApp.genre]);
				guideMes.setPrefWidth(1000);
				guideMes.setPrefHeight(200);
				
				holderDetailLbl.setVisible(true);
				totalLbl.setVisible(true);
				listView.setVisible(true);
				
			});
			selectGuideMesItem[3].setOnAction((e) -> {		//切り取り
				guideMes.cut();
			});
			selectGuideMesItem[4].setOnAction((e) -> {		//コピー
				guideMes.copy(); }
			);
			selectGuideMesItem[5].setOnAction((e) -> {		//貼り付け
				guideMes.paste(); }
			);
			// Selecting all also copies the whole text to the clipboard in one step.
			selectGuideMesItem[6].setOnAction((e) -> {		//すべて選択
				guideMes.selectAll();
				guideMes.copy();
			});
			selectGuideMesItem[7].setOnAction((e) -> {		//ブラウザー表示
				selectGuideMesItem[7] = new MenuItem(mbank.SelectGuide09[MyApp.genre]);  //読みやすい画面に切り替える。
				webView.setContextMenuEnabled(false);
				webView.setVisible(true);
				webView.setCursor(Cursor.HAND);
				
				webEngine = webView.getEngine();
				if(webEngine.isJavaScriptEnabled()) ;
				else {
					mesErrAre.setVisible(true);
					mesErrAre.appendText("JavaScriptが無効です\n");
				}
				
				// Each state change of the load worker re-applies the sans-serif font on
				// non-Windows systems and binds `javaBridge` on the page's window object, so page
				// script can call `JavaBridge` methods.
				if(!webListenerAdded) {
				webListenerAdded = true;
				webEngine.getLoadWorker().stateProperty().addListener(
				        (observable, oldValue, newValue) -> {
				        	if(!PBank0.is_strOSwin) {
				        		String js = "document.body.style.fontFamily = 'sans-serif, Noto Sans CJK JP';";
				        		webEngine.executeScript(js);
				        	}
				        	
				            JSObject window = (JSObject) webEngine.executeScript("window");
				            window.setMember("javaBridge", new JavaBridge());

				        });			
				}
				// The guide text is loaded as HTML with newlines turned into <br>. Any tags
				// already in the text are interpreted by the engine rather than shown as text.
				String rawText = guideMes.getText();
				String htmlText = rawText.replace("\n", "<br>");
				webEngine.loadContent(htmlText);

				webEngine.setJavaScriptEnabled(true);
			});
			selectGuideMesItem[8].setOnAction((e) -> {		//ガイドを消去
				selectGuideMesItem[8] = new MenuItem(mbank.SelectGuide13[MyApp.genre]);
				guideMes.clear();
			});
			
			selectGuideMesItem[10].setOnAction((e) -> {		//VS Code へジャンプ
				//表示どおりの行にするため、HTML タグを外す。
				String[] guideLines = guideMes.getText().split("\n", -1);
				JSlines.clear();
				for(int i=0; i<guideLines.length; i++) {
					JSlines.add(guideLines[i].replaceAll("<[^>]*>", ""));
				}
				int caret = guideMes.getCaretPosition();
				// The row is the number of newlines before the caret, and the column is the offset
				// from the character after the last newline. For "ab\ncde" with the caret at 5,
				// the row is 1 and the column is 5-(2+1)=2. At caret 0, the row is 0 and
				// `lastIndexOf` gives -1, so the column is 0.
				JSrow = guideMes.getText().substring(0, caret).split("\n", -1).length - 1;
				JScol = caret - (guideMes.getText().lastIndexOf("\n", caret - 1) + 1);
				JScurrentLineIndex = JSrow;
				JSB.openFilePosition(JSlines, JScurrentLineIndex, JSrow, JScol);
			});

			// Builds a full page with a fixed banner div and an external script. The guide text
			// goes into the body, and each tab becomes eight non-breaking spaces. The page is
			// written to a temporary file and opened in a browser.
			selectGuideMesItem[9].setOnAction((e) -> {		//別ウィンドウで開く
				selectGuideMesItem[9] = new MenuItem(mbank.SelectGuide10[MyApp.genre]);

				if(holderWordChk.isSelected()) {
					String pgIframe = "<div class=\"fixedbelt\" id=\"result\">ここに選んだ要素が表示されます</div>";

					String rawText = guideMes.getText();
					String htmlContent = "<!DOCTYPE html><html><head><title>" + searchfTf.getText() + " の検索結果</title>" + 
							   "<style type=\"text/css\">div.fixedbelt {" +
									"position: fixed;" +
									"width:98%;" +
									"height:60px;" +
									"font-size:20px;" +
									"text-align:center;" +
									"top: 5px;" +
									"left: 10px;" +
									"border: 1px solid gray;" +
									"background-color:#CCFFE5; /*薄濃鶯色*/" +
									"}</style></head>" +
							   "<body>\n" +
							   "<noscript>\n<br><br><p>JavaScriptが無効になっています。有効にしてください。</p>\n</noscript>" + 
							   pgIframe + "\n" +
							   rawText.replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;") +
							   "<script type=\"text/javascript\" src=\"https://static.example/js-grp/my/misme.js\"></script>" +
							   "</body></html>";
					
					Path tempFile = null;
					String fileNM = preDirectoryTft.getText();
					// The file name comes from the folder path: a leading "C:" root is dropped and
					// slashes become underscores. For example, folder "C:/work/src/", no base
					// folder and word "foo" give "work_src__._foo.".
					fileNM = fileNM.replace("C:\\", "").replace("C:/", "").replace("\\", "_").replace("/", "_");
					
					if(instance.baseHolderTfd.getText()!=null && !instance.baseHolderTfd.getText().equals("")) {	//基点
						fileNM = fileNM + "_" + instance.baseHolderTfd.getText() + "_" + searchfTf.getText() + ".";
					}else {
						fileNM = fileNM + "_._" + searchfTf.getText() + ".";
					}

					//************************************************************************************************************
					//一時ファイルを作成してブラウザで開く。
					//************************************************************************************************************
					if(PBank0.is_strOSwin) {
						try {
							// `createTempFile` puts random characters between the prefix and
							// ".html". The page is written as UTF-8 and opened in the desktop's
							// default browser when one is supported.
							tempFile = Files.createTempFile(fileNM , ".html");
							
							Files.writeString(tempFile, htmlContent, StandardCharsets.UTF_8);

						    if (Desktop.isDesktopSupported()) {
						        Desktop desktop = Desktop.getDesktop();
						        desktop.browse(tempFile.toUri());
						    } else {
						        System.out.println(Msgf1.print("デスクトップ環境がサポートされていません。"));
						        System.out.println(Msgf1.print("ファイルパス: " + tempFile.toAbsolutePath()));
						    }
						    
						} catch (IOException e1) {
						    e1.printStackTrace();
						}
					}else {
						    //MacOS
						if(System.getProperty("os.name").toLowerCase().indexOf("mac os x")>=0) {
							try {
					            // macOS uses a fixed path under /tmp built from the name, which
					            // already ends in a dot, so the file ends "..html". A page with
					            // the same folder and word overwrites the earlier one.
					            tempFile = Path.of("/tmp/" + fileNM + ".html");
					            Files.writeString(tempFile, htmlContent, StandardCharsets.UTF_8);
					            File tfile = tempFile.toFile();
					        	URI uri = tfile.toURI();
					        	Desktop desktop = Desktop.getDesktop();
					        	if (desktop.isSupported(Desktop.Action.BROWSE)){
					        	    desktop.browse(uri);
					        	}
					        } catch (IOException e0) {
					            e0.printStackTrace();
					        }
						}else {
							//Linux
							
							String filePath = "/tmp/" + fileNM + ".html";
					        // On other systems `FileWriter` uses the platform default charset. The
					        // firefox command is then started with the file URI, and a launch
					        // failure is only logged.
					        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
					            writer.write(htmlContent);
					            guideMes.appendText("ファイルの書き込み完了: " + filePath + "\n");
					        } catch (IOException e1) {
					            e1.printStackTrace();
					            return;
					        }

					        String browserCommand = "firefox";
					        String absolutePath = Path.of(filePath).toUri().toString();
					        try {
					            new ProcessBuilder(browserCommand, absolutePath).start();
					        } catch (IOException e2) {
					        	System.out.println(Msgf1.print(String.format("ブラウザの起動に失敗しました: " + browserCommand)));
					            e2.printStackTrace();
				        	}
						}
					}					
				}
			});	
		}
	}
	
	/**
	 * Sets every widget's starting text, style, tooltip and size from the `mbank` arrays indexed
	 * by genre. Because it checks both boxes, the app starts in folder mode with the detail option
	 * on and `noCall` true.
	 */
	private void setInitialValue() {

		parent0.setMaxWidth(1000);
		parent0.setMaxHeight(800);
				
		webView.setVisible(false);
		mesErrAre.setVisible(false);
		mesErrAre.setLayoutX(200);
		mesErrAre.setLayoutY(62);
		mesErrAre.setStyle("-fx-text-fill: #000000;-fx-border-color: red; -fx-border-width: 1px;");
		
		/*** 排除するホルダー ***/																//除外するホルダー名
	
		ExclusionHolderTft.setText("test,target,resources,Recycle.Bin");
		// The default excluded folder names are comma-separated in one field.
		ExclusionHolderTft.setTooltip(new Tooltip(mbank.str_ExclusionHolderTft_tool[MyApp.genre]));
		ExclusionHolderTft.setStyle("-fx-text-fill: #000000;-fx-background-color: #E5CCFF;-fx-border-color: green; -fx-border-width: 2px;");
		
		ExclusionHolderLbl.setVisible(true);
		ExclusionHolderLbl.setText(mbank.str_ExclusionHolderLbl[MyApp.genre] + "：");
		
		PBank0.colorFlag = true;
		colorChk.setSelected(PBank0.colorFlag);
		colorChk.setStyle("-fx-text-fill: #000000;-fx-background-color: #E5CCFF;");
		colorChk.setTooltip(new Tooltip(mbank.str_colorChk_tool[MyApp.genre]));		//	"検索対象のワードに色付けします。"
		colorChk.setCursor(Cursor.HAND);
		
		/*** フォルダのみを対象とする ***/
		holderWordChk.setSelected(true);											//	フォルダーの部分一致
		holderWordChk.setCursor(Cursor.HAND);
		holderWordChk.setTooltip(new Tooltip(mbank.str_holderWordChk_tool[MyApp.genre]));	//	"フォルダ名を検索して表示します。"
		
		// With the box just checked above, the "有" branch applies: the search button gets its "5."
		// label and the base-folder field is shown.
		if(!holderWordChk.isSelected()) {											//	無
			holderWordChk.setText(mbank.str_holderWordChkNo[MyApp.genre]);
			searchBtn.setText("");
			baseHolderTfd.setVisible(false);	//	ベース点
			
		}else {																		//	有
			holderWordChk.setText(mbank.str_holderWordChkYes[MyApp.genre]);
			searchBtn.setText("5." + mbank.str_searchBtn[MyApp.genre]);
			baseHolderTfd.setVisible(true);
		}
		holderWordChk.setStyle("-fx-text-fill: #000000;-fx-background-color: #E5CCFF;");

		parentLbl.setText("Base:");
		
		baseHolderTfd.setText(mbank.str_baseHolderTfd[MyApp.genre]);
		baseHolderTfd.setPromptText(mbank.str_baseHolderTfd_tool[MyApp.genre]);

		baseHolderTfd.setTooltip(new Tooltip(mbank.str_baseHolderTfd_tool[MyApp.genre]));
		baseHolderTfd.setStyle("-fx-text-fill: #000000;-fx-background-color: #99FF33;");		//	初期値を設定しておく。
		
		extensionsListLbl.setText(mbank.str_extensionsListLbl[MyApp.genre]);			//	選択可能なファイルの拡張子
		extensionsListLbl.setTooltip(new Tooltip(mbank.str_extensionsListLbl_tool[MyApp.genre]));
		preDirectoryTft.setVisible(true);
		preDirectoryTft.setText("");

		detailBox.setVisible(true);
		detailBox.setText(mbank.str_detailBox[MyApp.genre]);
		detailBox.setTooltip(new Tooltip(mbank.str_detailBox_tool[MyApp.genre]));
		detailBox.setSelected(true);	//	詳細エンジン
		if(detailBox.isSelected()) {
			noCall = true;
		}else {
			noCall = false;
		}
		
		// Starting state of the credit label that `FPSCounter` alternates every few seconds.
		uendaLbl.setText("produced by yamada");
		uendaLbl.setStyle("-fx-text-fill: #009999;");		
		uendaLbl.setOpacity(0.5);
		
		
		searchBtn.setTooltip(new Tooltip(mbank.str_searchBtn_tool[MyApp.genre]));
		searchBtn.setCursor(Cursor.HAND);
		searchBtn.setStyle("-fx-text-fill: #000000;-fx-background-color: #3399FF;");
		
		//１行入力	フォルダーの部分一致
		searchfTf.setPromptText("3." + mbank.str_searchfTf[MyApp.genre]);
		searchfTf.setText("");
		searchfTf.setTooltip(new Tooltip(mbank.str_searchfTf_tool[MyApp.genre]));		//	サブフォルダ内のコンテンツを検索。ワイルドカード可。

		
		abortBtn.setText(mbank.str_abortBtn[MyApp.genre]);
		abortBtn.setStyle("-fx-text-fill: #000000;-fx-background-color: #FF66AA;");
		abortBtn.setCursor(Cursor.HAND);

		referenceBtn.setTooltip(new Tooltip(mbank.str_referenceBtn_tool[MyApp.genre]));
		referenceBtn.setCursor(Cursor.HAND);
		referenceBtn.setText(mbank.str_referenceBtn[MyApp.genre]);
		referenceBtn.setStyle("-fx-text-fill: #000000;-fx-background-color: #ECFF9A;");

		detailBtn.setTooltip(new Tooltip(mbank.str_detailBtn_tool[MyApp.genre]));
		detailBtn.setCursor(Cursor.HAND);
		detailBtn.setText("4." + mbank.str_detailBtnBtn[MyApp.genre]);
		detailBtn.setStyle("-fx-text-fill: #000000;-fx-background-color: #9AD7FF;");

		holderDetailLbl.setText(mbank.str_holderDetailLbl[MyApp.genre]);

		resultLbl.setText("");
		
		totalLbl.setText("");

		guideMes.setText("");

		guideMes.setStyle("-fx-text-fill: #000000;-fx-background-color: #f4ffcd;");
		srvLbl.setText("");
		devided.setText("忍");
		devided.setStyle("-fx-text-fill: #000000;-fx-background-color: #FFFF00;");
		devided.setCursor(Cursor.HAND);
		devided.setTooltip(new Tooltip(mbank.str_devidedN_tool[MyApp.genre]));

		listView.setTooltip(new Tooltip(mbank.str_listView_tool[MyApp.genre]));

		guideMes.setTooltip(new Tooltip(mbank.str_guideMes_tool[MyApp.genre]));

		userCheckLbl.setText("");					//お客様登録用ラベル
		userCheckLbl.setStyle("-fx-text-fill: #000000;-fx-background-color: #99FF33;");
		
		progressBar.setStyle("-fx-background-color: #F7C10F;");
		progressBar.setVisible(true);
		
		//panel下部に設置する。
		icon_slNarita= new Image(this.getClass().getResourceAsStream(PBank0.Img_slNarita), PBank0.Img_slNaritax, PBank0.Img_slNaritay, false, false);		
		slNarita.setGraphic(new ImageView(icon_slNarita));	//	画像ラベルにする。
	    slNarita.setVisible(true);
	    slNarita.setText("");
	    
	}//setInitialValueEnd

	/**
	 * `Math.random()*9999` truncates to 0 to 9998, and the loop redraws while the value is below
	 * 1, so the result lies from 1 to 9998.
	 */
	public int dial4rand() {	//ダイヤル数値を返す。
		
		int range = 9999;			//0ー9999の範囲の希望
		int randnum = 1;
		Double wdouble = 0d;
		
		wdouble = new Double(Math.random()*range);
		for(randnum=wdouble.intValue(); randnum<1 || randnum>9999; randnum=wdouble.intValue()) {
			wdouble = new Double(Math.random()*range);	
		}
		
		return randnum;
	
	}
	
	/**
	 * システムコマンド実行
	 *
	 * @param		exeCmd　...	実行コマンド
	 * @return		true if SysCmd success, otherwise false.
	 */
	public boolean	SysCmd(String exeCmd) {

		boolean retf = true;
		
		Runtime rt = Runtime.getRuntime();
		Process p = null;
		
		try {
		    //コマンドを実行
			p = rt.exec(exeCmd);
		} catch (IOException e) {
			retf = false;
		    System.out.println(Msgf1.print(String.format("%s%s", "IOException e : ", e)));
		    return retf;
		}
	
		try {
			//プロセスの終了を待つ
			p.waitFor();
		} catch (InterruptedException e1) {
			retf = false;
			System.out.println(Msgf1.print(String.format("%s%s", "InterruptedException e : ", e1)));
		}		

		p.destroy();	
		return retf;
    }

	/**
	 * Runs every frame. It shows frames per second as 10⁹ divided by the nanoseconds since the
	 * last frame; for example, 16,666,667 ns gives 59 after integer division. Every 0.1 s it
	 * advances the tick counters that drive the label blink and the download check.
	 */
	private class FPSCounter extends AnimationTimer {

		long oldNowTime = 0L;
		long currentFramerate = 0L;
		long tmpTime = 0L;
		long mytime = 0L;
		long mytime1 = 0;
		boolean	blinkflag = false;	

		@Override
		public void handle(long now) {

			//ベースとする計算を行う
			long elapsedTime = now - oldNowTime;
			// The first frame measures from zero, because both timestamps start at 0, so its rate
			// is near zero and the first 0.1-second tick fires at once.
			long tmpElapsedTime = now - tmpTime;	// 0.1秒毎の判定用

			currentFramerate = 1_000_000_000L / elapsedTime;

			//FPS表示の更新は0.1秒ごとに行う
			if (tmpElapsedTime >= 100_000_000L) {
				Platform.runLater(() -> {
					fps.setText(String.valueOf(currentFramerate));
				});
				tmpTime = now;	//更新
				dspinterval++;
				mytime++;
				mytime1++;
			}else if(dspinterval>=1_000_000L){
				changeLimit = true;	
				dspinterval = 0;
			}

			// More than 50 ticks means about 5.1 seconds between flips of the credit label's text
			// and colour.
			if(mytime > 50) {	//mytime > の設定値によって呼ばれる回数が変わる。
				if(blinkflag) {
	                uendaLbl.setStyle("-fx-text-fill: #000000;");
					uendaLbl.setText("produced by 山田");
				}else {
	                uendaLbl.setStyle("-fx-text-fill: #009999;");
					uendaLbl.setText("produced by yamada");
				}
				blinkflag = !blinkflag;
				mytime = 0;
			}
			//***************************************************************************************************
			//新しいバージョンがあれば、一度だけダウンロードする。
			//***************************************************************************************************
			if(mytime1>1) {

				// Checked about every 0.2 s, when `mytime1` passes 1. The download starts only if
				// the stage is showing, but the downloaded flag is set either way, so a stage that
				// is not showing at the first check never gets the download.
				if(is_newVersion && !is_newVersionDownloaded) {
					
					if(MyApp.mystage != null && MyApp.mystage.isShowing()) {
						String hurl = "https://" + PBank0.defaultServer;
						hurl= hurl + "/my-goods/xTunes/downloads/";
						
						
						Task<Void> downloadTask = createDownloadTask(hurl, NewdownloadFile0);

						downloadTask.setOnSucceeded(event -> {
							targetPlace = PBank0.userHome + fileSeparator + "Downloads" + fileSeparator;				//	C:/hoge/ge/Downloads/
							String targetName = targetPlace + NewdownloadFile0;											//	C:/hoge/ge/Downloads/DradaTixEx.msi

							// The task saved the file under its bare name in the working
							// directory. It is moved into the user's Downloads folder, replacing
							// any older copy. A failed move is only logged, and the completion
							// message still appears.
							if(Files.exists( Paths.get( NewdownloadFile0 ) ) ){
								try {
									Files.move(Paths.get(NewdownloadFile0), Paths.get(targetName),	StandardCopyOption.REPLACE_EXISTING);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							
							guideMes.appendText(String.format("Version " + latestVersion + " : Completed.\n"));
							
							snd.playWav("/media/Ring06.wav");
							
							if(PBank0.programKind ==1) {
							}
						});

						downloadTask.setOnFailed(event -> {
							mesErrAre.setVisible(true);
							mesErrAre.appendText(String.format(latestVersion + " : failed.\n"));

						});

						// A daemon thread does not keep the application alive, so closing the
						// window abandons an unfinished download.
						Thread thread = new Thread(downloadTask);
						thread.setDaemon(true);  // デーモンスレッドに設定(終了待機しない）
						thread.start();
					}
					is_newVersionDownloaded = true;
				}
				mytime1 = 0;
			}
			
			oldNowTime = now;
		}
	}
	
	
	/**
	 * Copies the URL's content to `savePath` in 4096-byte chunks and reports progress as bytes
	 * read over the fixed `totalSize`. Cancellation is checked after each chunk, and breaking out
	 * leaves the partly written file in place. Failures print the task's exception.
	 */
	public class DownloadTaskSt extends Task<Void> {
        private final String fileUrl;
        private final String savePath;

        public DownloadTaskSt(String hurl, String savePath) {
            this.fileUrl = hurl;
            this.savePath = savePath;
        }

        @Override
        protected Void call() throws Exception {
            URL url = new URL(fileUrl);
            try (InputStream is = url.openStream();
                 FileOutputStream fos = new FileOutputStream(savePath)) {

                byte[] buffer = new byte[4096];
                int length;
                long totalSize = 1000000; // ダウンロードファイルの全体サイズ（バイト単位）
                int downloaded = 0; // 既にダウンロードした量

                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                    downloaded += length;
                    updateProgress(downloaded, totalSize);

                    if (isCancelled()) {
                        break;
                    }
                }
            }
            return null;
        }

        @Override
        protected void succeeded() {
            super.succeeded();
            // ダウンロードが完了したときの処理
        }

        @Override
        protected void failed() {
            super.failed();
            // ダウンロードが失敗したときの処理
            getException().printStackTrace();
        }
    }

	/**
	 * Bound as `javaBridge` on the WebView page's window object, so script in the loaded page can
	 * call this public method. It logs the clicked content with <br> turned back into newlines and
	 * plays a sound.
	 */
	public class JavaBridge {
	    public void showDivContent(String Contents) {
	        System.out.println(Msgf1.print(String.format("クリックされた行の内容: " + Contents.replace("<br>", "\n")))); // 行内容をログに出力
	        snd.playWav("/media/tada.wav");
	    }
	}

}
