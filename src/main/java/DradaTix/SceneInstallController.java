/*
 * Runs the install confirmation dialog. On initialize it fills the labels and buttons with text
 * picked by the language index PBank0.genre, sets the path separator from PBank0.is_strOSwin, and
 * wires the three buttons. Confirming looks for PrimaryController.NewdownloadFile0 in the user's
 * Downloads folder and, depending on PBank0.programKind, moves it and an optional DradaTixEx.bat
 * into ~/Upp or deletes helper files. It then appends messages to PrimaryController's guideMes and
 * hides the window. fileSeparator stays null until initialize runs, so the install handler depends
 * on that order.
 */
package DradaTix;

import gl.MBank0;
import gl.PBank0;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.PlayWav;
import jp.belladex.uenda0.PowerShellExecutor;
import jp.belladex.uenda0.WinMacFile;

/**
* The Class SceneInstallController.
* コントローラークラス
*/

public class SceneInstallController extends AnchorPane implements Initializable {


    /** The instance. */
    public static SceneInstallController instance;

    /** The file separator for MAC/LINUX. */
	
	public static  String fileSeparator = null;
	
    /** The element and attributes. */

    private Stage thisStage=null;
    
    /**
     * Shows the localized "latest version" text set in setInitialValue.
     */
    @FXML
    public Label target;

    /** The install messagelabel. */
    @FXML
    public Label  installMsg;

    /**
     * Cleared to an empty string during initialization on every OS.
     */
    @FXML
    public Label  messageLbl;


    /**
     * Cleared only on non-Windows; on Windows it keeps whatever text the FXML gives it.
     */
    @FXML
    public Label  warningLbl;
    /** The download yes button. */
    @FXML
    public Button downloadYes;


    /** The install yes button. */
    @FXML
    public Button installYes;


    /** The install no button. */
    @FXML
    public Button installNo;

    /** The genre value. */

    private static int genre26=PBank0.genre;
    /** The str target unix for message. */

    private static String[] str_target_unix={
        "最新バージョン",
        "The latest version",
        "最新版本"
    };

    /** The str install unix for message. */

    private static String[] str_install_unix={
        "新バージョンをインストールしますか？",
        "Do you want to install the new version?",
        "您想安裝新版本嗎？"
    };

    /** The str yes for message. */
    private static String[] str_Yes={

        "了解",
        "Yes",
        "是"
    };
    
       /** The str no for message. */


    private static String[] str_No={

        "いいえ",
        "No",
        "不"
    };


    /** The for message class  mf1. */

	  public static Msgf1  mf1=new Msgf1();



	
	  
	  WinMacFile wmf = new WinMacFile();
	  PlayWav snd= new PlayWav();
	  PBank0 pbank = new PBank0();
	  /**
	   * Supplies the localized message arrays that installYesClicked indexes with PBank0.genre.
	   */
	  MBank0 mbank = new MBank0();
	  PowerShellExecutor PSE = new PowerShellExecutor();
	  
	  
	  /** 親ステージを受け取る
	   * @param thisStage
	   */
	  public void setThisStage(Stage thisStage) {
	      // Stored, but the handlers below close the window through the event source or
	      // SceneInstallReg.scene26 instead.
	      this.thisStage = thisStage;
	  }


       /** Member Initialize.
     *
     * @param location the location
     * @param resources the resources
     */
    @Override
    public void initialize(URL location, ResourceBundle resources){


        // Static handle to the most recently initialized controller; a later dialog replaces it.
        instance = this;

        // Re-read here because the static initializer captured the genre only once, when the class
        // was loaded.
        genre26=PBank0.genre;

        // 初期値をセットする。
        setInitialValue();
        // OS判定する
        if(PBank0.is_strOSwin==true) {
            // Must be set before installYesClicked runs, since every path there is built by string
            // concatenation with this separator.
            fileSeparator="\\";
        }else {
            fileSeparator="/";
        }
        // 「ダウンロード」ボタン押したときの処理
        downloadYes.setOnMouseClicked(event->{
            // Only closes the window; setInitialValue hides this button, so it is normally
            // unreachable.
            downloadYesClicked(event);
        });

        // 「インストール」ボタン押したときの処理
        installYes.setOnMouseClicked(event->{
            installYesClicked(event);
        });

        // 「キャンセル」ボタンクリック
        installNo.setOnMouseClicked(event->{
            installNoClicked(event);
        });

    }


    /**
	 * 
	 * 「×」ボタン「×」マークをクリック.
     */
    public void exitBtnClicked() {
        // Uses the static scene kept by SceneInstallReg, so it needs no event but requires that
        // dialog to have been constructed first.
        Scene scene = SceneInstallReg.scene26;

        Window window = scene.getWindow();
        // ウィンドウを（サイクルメソッドが終了した後で）閉じる
        window.hide();


    }

     /** ウィンドウを閉じる.
     *
     * @param event the event
     */

        public void downloadYesClicked(MouseEvent event) {
     

            Scene scene = ((Node) event.getSource()).getScene();
            Window window = scene.getWindow();
            // ウィンドウを（サイクルメソッドが終了した後で）閉じる
            window.hide();

        }

     /** 保存先ディレクトリ（Upp）を作って、ダウンロードしたファイル、
     * ランチャーを保存用ディレクトリ（Upp）に移す.
     *
     * @param event the event
     */
    public void installYesClicked(MouseEvent event) {


        // For example, userHome "/home/a" gives "/home/a/Upp". mkdir creates only this last level,
        // and its result is not checked. If creation fails, the later moves throw IOException,
        // which is printed and skipped.
        String targetPlace = PBank0.userHome + fileSeparator + "Upp";
        File newdir = new File(targetPlace);
        if (!newdir.exists()) {
            newdir.mkdir();
        }
        // Ends with a separator so the file names below can be appended directly.
        String SourcePath = PBank0.userHome + fileSeparator + "Downloads" + fileSeparator;
        
        if (PBank0.programKind == 0) {

            // Kind 0 does nothing unless the downloaded file is present.
            if (Files.exists(Paths.get(SourcePath + PrimaryController.NewdownloadFile0))) {
                String NewdownloadFileChange = null;
                String wopt="-with-dependencies";
                NewdownloadFileChange = PrimaryController.NewdownloadFile0;
                // Matches ".msi" anywhere in the combined path. In this case the installer stays
                // in Downloads, and only the guidance text and the deletions below happen.
                if ((SourcePath + PrimaryController.NewdownloadFile0).indexOf(".msi")>-1) {
                	PrimaryController.instance.guideMes.appendText(String.format(mbank.messagelastformsi[PBank0.genre]+"\n"));
                	PrimaryController.instance.guideMes.appendText(String.format("*****\n"+mbank.messageforJar[PBank0.genre]+"\n"));
                    NewdownloadFileChange = PrimaryController.NewdownloadFile0;
                    if(Files.exists(Paths.get(SourcePath + PrimaryController.launcher))) {
                        try {
           	        	 	// Deletes through cmd.exe. Runtime.exec returns once the process
           	        	 	// starts, without waiting for the deletion to finish.
           	        	 	Runtime.getRuntime().exec(new String[] {"cmd.exe", "/c", "del", SourcePath + PrimaryController.launcher});
       					} catch (IOException e) {
       						e.printStackTrace();
       					}
                    }
                    if(Files.exists(Paths.get(SourcePath + "DradaTixEx.bat"))) {
                        try {
           	        	 	Runtime.getRuntime().exec(new String[] {"cmd.exe", "/c", "del", SourcePath + "DradaTixEx.bat"});
           	        	 	// When the batch file is present, the launcher delete is issued a
           	        	 	// second time along with it.
           	        	 	Runtime.getRuntime().exec(new String[] {"cmd.exe", "/c", "del", SourcePath + PrimaryController.launcher});
       					} catch (IOException e) {
       						e.printStackTrace();
       					}
               		}
                }else {
                    // The jar gets the fixed name DradaTixEx-with-dependencies.jar, whatever
                    // it was downloaded as. REPLACE_EXISTING overwrites an earlier copy in Upp.
                    NewdownloadFileChange = "DradaTixEx" + wopt + ".jar";
                    try {
                        Files.move(Paths.get(SourcePath + PrimaryController.NewdownloadFile0), Paths.get(targetPlace+fileSeparator+NewdownloadFileChange), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (Files.exists(Paths.get(SourcePath+"DradaTixEx.bat"))) {
                    	// Turned back into the plain name through string concatenation, so the
                    	// target is Upp/DradaTixEx.bat.
                    	Path targetBat = Paths.get("DradaTixEx.bat");
                    	 try {
                             Files.move(Paths.get(SourcePath+"DradaTixEx.bat"), Paths.get(targetPlace+fileSeparator+targetBat), StandardCopyOption.REPLACE_EXISTING);
                         } catch (IOException e) {
                             e.printStackTrace();
                         }
                    }
                    // Tells the user to start the program through DradaTixEx.bat, placed between
                    // two localized fragments.
                    PrimaryController.instance.guideMes.appendText(mbank.mes_gstart1[PBank0.genre]+"DradaTixEx.bat"+mbank.mes_gstart2[PBank0.genre]+"\n");
                }
            }
        } else {
            if (PBank0.programKind == 1) {

                if (Files.exists(Paths.get(SourcePath + PrimaryController.NewdownloadFile0))) {
                    String NewdownloadFileChange = null;
                    String wopt = "-with-dependencies";
                    NewdownloadFileChange = PrimaryController.NewdownloadFile0;
                    // If the working directory does not contain "/Upp", the jar gets the fixed
                    // name. For example, pwd "/home/a/app" gives DradaTixEx-with-dependencies.jar.
                    // Otherwise the downloaded name is kept.
                    if (PBank0.pwd.indexOf("/Upp") == -1) {
                        NewdownloadFileChange = "DradaTixEx" + wopt + ".jar";
                    } else {
                        NewdownloadFileChange = PrimaryController.NewdownloadFile0;

                    }
                    try {
                        Files.move(Paths.get(SourcePath + PrimaryController.NewdownloadFile0), Paths.get(targetPlace + fileSeparator + NewdownloadFileChange), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        // A failed move is only printed; the batch-file move and the finish
                        // message still follow.
                        e.printStackTrace();
                    }
                }
                // Sits outside the download check, so for kind 1 the batch file moves even when no
                // new download exists.
                if (Files.exists(Paths.get(SourcePath + "DradaTixEx.bat"))) {
                    Path targetBat = Paths.get("DradaTixEx.bat");
                    try {
                        Files.move(Paths.get(SourcePath + "DradaTixEx.bat"), Paths.get(targetPlace + fileSeparator + targetBat), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (Files.exists(Paths.get(SourcePath + PrimaryController.NewdownloadFile0))) {
                    String NewdownloadFileChange = null;
                    String wopt = "-with-dependencies";
                    // Any other programKind always uses the fixed jar name and never moves the
                    // batch file.
                    NewdownloadFileChange = "DradaTixEx" + wopt + ".jar";
                    try {
                        Files.move(Paths.get(SourcePath + PrimaryController.NewdownloadFile0), Paths.get(targetPlace + fileSeparator + NewdownloadFileChange), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        // Appended in every branch, including when no downloaded file was found.
        PrimaryController.instance.guideMes.appendText(mbank.mes_finishMessage[PBank0.genre]+"\n");

        // The clicked button's own scene gives the window to hide.
        Scene scene = ((Node) event.getSource()).getScene();
        Window window = scene.getWindow();
        // ウィンドウを（サイクルメソッドが終了した後で）閉じる
        window.hide();

    }

    /**
	 * The 入力更新を中止.
     *
     * @param event the event
     */
    
    private void installNoClicked(MouseEvent event)  {

        Scene scene = ((Node) event.getSource()).getScene();
        Window window = scene.getWindow();
        // ウィンドウを（サイクルメソッドが終了した後で）閉じる
        window.hide();

    }

     /** The 初期値をセットする.
     */

    private void setInitialValue() {

        // Leaves only the Yes/No pair visible for this dialog.
        downloadYes.setVisible(false);
        installYes.setVisible(true);
        installNo.setVisible(true);
        //リソースとLabel、TextFieldなどにマッピングする

        installYes.setText(str_Yes[PBank0.genre]);
        installYes.setCursor(Cursor.HAND);
        
        installNo.setCursor(Cursor.HAND);
        installNo.setText(str_No[PBank0.genre]);
      //リソースに割り当てる
        target.setText(str_target_unix[PBank0.genre]);
        // Each text array holds Japanese, English and Chinese at indices 0 to 2, so PBank0.genre
        // must stay within that range.
        installMsg.setText(str_install_unix[PBank0.genre]);
        if(PBank0.is_strOSwin==true) {
           messageLbl.setText("");

        }else {
        	// Both OS branches clear messageLbl; they differ only in warningLbl.
        	messageLbl.setText("");
            warningLbl.setText("");

        }

    }
}
