package DradaTix;

import java.io.IOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
* The Class SceneInstallReg.
* 
* インストール用のウィンドウを起動する 
 */

public class SceneInstallReg extends Stage{

	/** The instance. */
	public static SceneInstallReg instance;
	
	public static boolean alivef=true;
	
  /** The install stage.
*/
    public static  Stage stage26;

    /** The install scene.
   */
    
	public static  Scene scene26;

    /** The img favicon. ImageView icon
     
   */
  
  public static String Img_favicon = "/images/ICON-00.jpg";



    /** The str page 1 name. Modal Titel
   */

  private static String[] str_page1Name={

          "インストール",
          "install",
          "安裝"
  };

	/**
	 * The constructor builds and shows the window at once. It also sets the static instance,
	 * stage26 and scene26, which SceneInstallController.exitBtnClicked reads.
	 */
	public SceneInstallReg(Stage thisStage){

		super();

		 instance=this;

		  URL url1 = this.getClass().getResource("/DradaTix/SceneInstall.fxml");
		  FXMLLoader fxmlLoader = new FXMLLoader(url1);
		  Pane root = null;

		  try {
		     root  = fxmlLoader.load();
		  } catch (IOException e1) {
		     e1.printStackTrace();
		  }

		  Scene scene = new Scene(root, 310, 125);

		  stage26 = this;
		  
		  // 部品のサイズを変更しても、ウィンドウのサイズを変更させないため
		  stage26.setMaxWidth(310);
		  stage26.setMaxHeight(165);

		  scene26 = scene;
		  // The title index comes from MyApp.genre, not PBank0.genre, and must be 0 to 2.
		  setTitle(str_page1Name[MyApp.genre]);
		  
		  getIcons().add(new Image(getClass().getResourceAsStream(Img_favicon)));
		  
		  stage26 = this;

		  //ウインドウタイトル削除、最大化、最小化ボタンの削除
		  initStyle(StageStyle.UTILITY);
		  setScene(scene);

		  scene26=getScene();

		  setAlwaysOnTop(true);

		   show();
		   // The minimum size is read after show(). Only then do width and height hold the
		   // laid-out size; before the window is shown they are NaN.
		   setMinWidth(this.getWidth());//resize item, auto change stage w
		   setMinHeight(this.getHeight());//resize item, auto change stage h

	}

}
