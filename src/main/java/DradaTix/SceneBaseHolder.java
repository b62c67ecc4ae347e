/*
 * Opens a separate always-on-top window that loads SceneBaseHolder.fxml into a 720 by 350 scene,
 * titled from the language array chosen by MyApp.genre, and shows it as soon as it is constructed.
 */
package DradaTix;

import java.io.IOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class SceneBaseHolder extends Stage {
	public static SceneBaseHolder instance;
	public static boolean alivef = true;	 
	 public static Stage stage13;
	 public static String Img_favicon = "/images/ICON-00.jpg";// 共通アイコン
 	private static String[] str_page1Name = {"基底ホルダーリスト","Base Holder List","基本持有者名單"};
 	public static boolean unshow = false;	
	public SceneBaseHolder(Stage stage ) {
		instance = this;
		URL fxml = getClass().getResource("/DradaTix/SceneBaseHolder.fxml");
		FXMLLoader loader = new FXMLLoader(fxml);
		Pane pane = null;
		try {
			pane = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Scene scene = new Scene(pane, 720.0, 350.0);
    
		setTitle(str_page1Name[MyApp.genre]);
		getIcons().add(new Image(getClass().getResourceAsStream(Img_favicon)));

	        stage13=this;
	        stage13.setMaxWidth(735);
	    	stage13.setMaxHeight(375);

		  setScene(scene);
		  this.setAlwaysOnTop(true);
		  show();
	         // Set after show() so the minimum equals the shown size, while the maximum is capped
	         // at 735 by 375.
	         setMinWidth(getWidth());
	         setMinHeight(getHeight());
    }

}
