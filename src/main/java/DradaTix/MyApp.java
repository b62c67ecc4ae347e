/*
 * Boots the JavaFX application: start() detects the OS and publishes that flag and the matching
 * path separator into PrimaryController and the shared PBank0 statics. It then loads the saved
 * language code, brings the revision and version entries in pom.xml in line with the constants
 * here, and works out the working directory and program kind. Finally it builds the
 * PrimaryController scene, sets the title from the assembled version string and shows the stage.
 * Most state lives in public statics read by other classes, so start() must run before they use
 * genre, PGversion or the OS flag. Closing the window goes through finalOperation3, which saves
 * the holder list and ends the process.
 */
package DradaTix;

import Jersey.It.NewVersion;

import gl.PBank0;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import jp.belladex.uenda0.CheckJava;
import jp.belladex.uenda0.CreateGenreConfig;
import jp.belladex.uenda0.CreateGenreConfig0;
import jp.belladex.uenda0.FileExtensions;
import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.MyTitle;
import jp.belladex.uenda0.NumcheckL;
import jp.belladex.uenda0.PlayWav;
import jp.belladex.uenda0.PomRevUp;
import jp.belladex.uenda0.PwdCheck;
import jp.belladex.uenda0.PwdLinuxCmd;
import jp.belladex.uenda0.WinMacFile;

public class MyApp extends Application {
	public static MyApp instance;
	public static String owner = "mine";//account user name
	public static String fullyOwner = "mine";//Operating System's user account name using now.
//--------------------------------------------------------------------------------------------------------
    public static final int JP = 0;
    public static final int EN = 1;
    public static final int CN = 2;
    public static final int TW = 3;
    /**
     * Index into the per-language label arrays, such as the title array in SceneBaseHolder; it
     * stays JP unless start() loads a saved code.
     */
    public static int genre = JP;
//**
    public static final String Body = "DradaTix";//共通祖先
    public static final String extBody = "Ex";//共通接頭語
    public static final String ProgramName = Body + extBody;//固有接頭語
    public static final String genreName = "xtuneGenre.xml";
    public static final String securityName = "xtuneSecurity.xml";
    public static final String InitXmlHolder = "myXML" + extBody;
    public static final String Base = ProgramName;
    public static final String ImageHolder = ProgramName;
    public static final String tailConf = "extensionsList.conf";
    public static final String holderConf = "holderList.conf";
//**
	public static boolean useCode = true;
	/**
	 * The timestamp's time part always has seconds and a fraction (fixed form), because the end
	 * index below is the position of ".".
	 */
	static String ldt = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
	static int wid = ldt.indexOf("T");
	/**
	 * Takes the date part with '-' turned into '.', then '_', then the time up to the '.' with ':'
	 * removed, giving the form yyyy.MM.dd_HHmmss.
	 */
	static  String fDateTime = ldt.substring(0, ldt.indexOf("T")).replace("-", ".") + "_" + ldt.substring(wid+1, ldt.indexOf( "."  )).replace(":", "");
	
	public static String mversion = "0.0";
	public static String revision = "67";
	public static String subversion = null;
	public static String myrevision = null;
	public static String PGversion = null;
	public static String verTail = null; 
	public static String cmd = "";//コマンド実行用文字列
	public static boolean pingStat = true;                                			// Internet Status.
	public static int programKind = 0; 
	
	public static String versionKey = null;
	
	public static String myplace = "/Documents/DradaTixEx";
	/**
	 * Dropping the last two characters removes the seconds, leaving yyyy.MM.dd_HHmm.
	 */
	private static String verTailShort = fDateTime.substring(0, fDateTime.length()-2);
	/**
	 * Positions 11 and 12 follow the 11-character "yyyy.MM.dd_" prefix, so this takes the hour
	 * digits and verRetail ends in HHmmHH.
	 */
	private static final String verRetailOpt = verTailShort.substring(11,13);
	public static final String verRetail =verTailShort+verRetailOpt;
public static String verAll = null;
//--------------------------------------------------------------------------------------------------------
	public static boolean secureflag = false;
	public static boolean getSecureflag() {
		return secureflag;
	}
	public static boolean is_strOSwin = true;
	
	public final String[] str_transeLbl = {"転送中","Transferring","轉移"};
	public static String Img_favicon = "/images/ICON-00.jpg";// 共通アイコン
	public static File SecuritySaveFile;
//--------------------------------------------------------------------------------------------------------
	/**
	 * An instance of the Msgf1 class.
	 */
    Msgf1 mf1 = new Msgf1();
    MyTitle myTitle = new MyTitle("xTunes");
	static WinMacFile wmf = new WinMacFile();	
	PlayWav snd = new PlayWav();
	NumcheckL ncL = new NumcheckL();
	PomRevUp PomRU = new PomRevUp("pom.xml");//PomRevisionUpdater
	PwdCheck pwdC = new PwdCheck();
	PwdLinuxCmd PLC = new PwdLinuxCmd();
	CheckJava CJ = new CheckJava();
	FileExtensions FE = new FileExtensions();
	NewVersion NV = new NewVersion();
	
	
	CreateGenreConfig cgc = new CreateGenreConfig(genreName);
	CreateGenreConfig0 cgc0 = new CreateGenreConfig0(genreName);
	
	
	public static Stage mystage;
	public static Scene scene;
	@Override
	public void start(Stage primaryStage) {
		instance = this;
	     mystage = primaryStage;
	     //******************************************************//
		String stros = System.getProperty("os.name").toLowerCase();
		if (stros.indexOf("windows") >= 0) {
			is_strOSwin = true;
		} else if (stros.indexOf("mac os x") >= 0) {
			is_strOSwin = false;
		}else {
			is_strOSwin = false;
		}
		// set global value
		PrimaryController.is_strOSwin = is_strOSwin;
		PBank0.is_strOSwin = is_strOSwin;

		if ( PBank0.is_strOSwin ) {
			PBank0.fileSeparator = "\\";
		}else {
			PBank0.fileSeparator = "/";
		}
		
		// authkey
		String hostName = null;
		try {
            hostName = java.net.InetAddress.getLocalHost().getHostName();
        } catch (java.net.UnknownHostException e1) {
            System.out.println(Msgf1.print(String.format("%s%s","UnknownHostException e : ", e1)));
            hostName = "UnknownHost";
        }

		PBank0.authkey = hostName;
		PBank0.GenreSaveFile= new File(wmf.plusUserHome(genreName));
		//
    	if(PBank0.GenreSaveFile.canRead()) {
    		PBank0.genre= cgc.load();
    		genre = PBank0.genre;
    		
    	}else {
    		PBank0.GenreSaveFile0= new File(wmf.plusUserDesktop(genreName));
    		if(PBank0.GenreSaveFile0.canRead()) {
    			PBank0.genre= cgc0.load();//languageCode
        		genre = PBank0.genre;
    		}else {
    			cgc0.createPassFile();
    		}
    	}
     	//**
        String wrevision = null;
        
        String Revision = PomRU.checkRevision("revision");
	    // When pom.xml reports revision "00", only subversion is set; otherwise the pom entries
	    // are brought in line with revision and mversion.
	    if( Revision.equals("00") ) {
			subversion = "."+revision;
		}else {
			subversion = "."+revision;
			if( !( revision.equals(Revision) ) ) {
				PomRU.update("revision", revision);
			}
			
			String Mversion = PomRU.checkRevision("version0");
			// A change of the major version resets the revision to "00" in both subversion and
			// pom.xml, after playing the chord unless the revision constant is itself "00".
			if( !( mversion.equals(Mversion) ) ) {
			    PomRU.update("version0", mversion);			    			
			    if ( !( revision.equals("00") ) ) {
			    	snd.playWav("/media/chord.wav");
			    }
			    subversion = "."+(wrevision = "00");
			  	PomRU.update("revision", wrevision);
			}
			// snapshot
			String Version = PomRU.checkRevision("version");
			// The pom version must contain ".$". The part before it is compared with mversion and
			// replaced while the tail is kept, so "1.2.$x" becomes "0.0.$x" when mversion is
			// "0.0".
			if( !( mversion.equals(Version.substring(0,Version.indexOf(".$"))) ) ) {
				PomRU.update("version", mversion +Version.substring(Version.indexOf(".$")));			    			
			}
			//***********
	    }
     
      	//**
		if( is_strOSwin ) {
			cmd = "cd";
			// The output of cd becomes a slash path with the "C:" prefix, newlines and spaces
			// removed, so the substring tests below can use '/'.
			PBank0.pwd = pwdC.executeCommand(cmd).replace("C:", "").replace("\n", "").replace("\\", "/").replace(" ", "");
		}else {
			PBank0.pwd = PLC.getCurrentDirectory().replace("\n","");
		}
		
		
		
		// -1 remains when a Windows path matches none of the three markers, and any other OS gets
		// 2. Only PBank0.programKind is set here, not the static field of this class.
		PBank0.programKind = -1;
		if (is_strOSwin){
			if ( PBank0.pwd.indexOf("/AppData") > -1 ) {
				PBank0.programKind = 0;
			}else if( PBank0.pwd.indexOf("/"+ProgramName) > -1 ) {
				PBank0.programKind = 0;
			}else if( PBank0.pwd.indexOf("/Upp") > -1 ) {
				PBank0.programKind = 1;//testgrave
			}
		}else {
			PBank0.programKind = 2;
		}
		
		// With subversion ".67" this gives "v0.0.67", and PGversion becomes "0.0.67".
		myrevision =  "v"+ mversion +subversion;
		PGversion =  mversion +subversion;
        PBank0.PGversion =PGversion;
        PBank0.verRetail = verRetail;

		// SecuritySaveFile
		PBank0.securityName = securityName; 
		PBank0.SecuritySaveFile= new File(wmf.plusUserHome(securityName));
				
		System.out.println(PBank0.bootLanguage+"-"+PGversion);
		
        // The event is consumed so the default close is replaced by shutdown, which saves the
        // holder list and exits the process.
        primaryStage.setOnCloseRequest(evt -> {
            evt.consume();
            shutdown(primaryStage);
        });
        
	     versionKey = " [Java-"+ CJ.checkInstalled(17)+"]";// ver jre:17 min
	     verTail = "";
	     // This gives, for example, "DradaTixEx v0.0.67 [Java-...]", where the bracket holds
	     // whatever checkInstalled(17) returns.
	     verAll = ProgramName+" "+myrevision + verTail +versionKey;
	     //
	     double wPrefWidth = 750.0;
	     double wPrefHeight = 500.0;       
		try {
	    	PrimaryController root = new PrimaryController();
			Scene scene = new Scene(root, wPrefWidth, wPrefHeight  , Color.BLACK); 
	    	primaryStage.setMaxWidth(1115);
	    	primaryStage.setMaxHeight(935);
			scene.getStylesheets().add(getClass().getResource("/DradaTix/DradaTixM00.css").toExternalForm());
			primaryStage.setScene( scene);
			primaryStage.getIcons().add(new Image(getClass().getResourceAsStream(Img_favicon)));
			mystage.setTitle( myTitle.getMyTime( verAll, " " ) );
			// owner: last element of the user home path
			owner =  System.getProperty("user.home").substring(System.getProperty("user.home").replace(File.separator,"/").lastIndexOf("/")+1);		
			primaryStage.show();
	        // Called after show() so the minimum equals the first laid-out size and the window
	        // cannot shrink below it; the maximum is capped at 1115 by 935.
	        primaryStage.setMinWidth(primaryStage.getWidth());
	        primaryStage.setMinHeight(primaryStage.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	public static void main(String[] args) {
		launch(args);
	}
	
	
	private void shutdown(Stage mainWindow) {
    	finalOperation3();
    	mainWindow.close();

    }
	
    
    /**
     * The list is saved only if the holder window's controller has been created. Entries are
     * written one per line, the same format saveOperation uses, and then the JavaFX runtime and
     * the JVM are stopped.
     */
    public void finalOperation3() {
        // set holder
        if( SceneBaseHolderController.instance != null) {
        	Object[] work = SceneBaseHolderController.instance.listHolder.getItems().toArray(new String[SceneBaseHolderController.instance.listHolder.getItems().size()] );
            String contents = "";
            for(int i=0;i< SceneBaseHolderController.instance.listHolder.getItems().size();i++) {	    			
    			contents += work[i].toString()+"\n";
    		}	

                FE.save(PBank0.is_strOSwin , wmf.plusUserDesktop(holderConf), contents);
        }



        Platform.exit();
        System.exit(0);
    }

	
}
