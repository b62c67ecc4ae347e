/*
 * Controls the holder list window. It fills the list from PrimaryController.extensionsH and lets
 * the user add folders with a directory chooser, move an entry to the top with a left click, or
 * remove one through a right-click menu. After each change it writes the list to holderList.conf
 * on the desktop. Choosing an entry also pushes its path into PrimaryController's selectPath and
 * directory field, so PrimaryController.instance must exist before this window is used. initialize
 * stores the instance that MyApp reads on exit to save the list again.
 */
package DradaTix;

import gl.MBank0;
import gl.PBank0;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Window;

import jp.belladex.uenda0.DirChooser;
import jp.belladex.uenda0.FileExtensions;
import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.PlayWav;
import jp.belladex.uenda0.WinMacFile;

public class SceneBaseHolderController extends AnchorPane implements Initializable {
	public static SceneBaseHolderController instance;
    @FXML
    public ListView<String> listHolder;
    @FXML
    public Button okBtn,referenceBtn;
    @FXML
    public Label listDsize;
    @FXML
    public Label gmessage;
    @FXML
    public TextField preDirectoryTfd;
    
    ObservableList<String> guideItemsH = null;
    ObservableList<String> guideItems = null;
    ContextMenu SelectListHolderContext = new ContextMenu();
	static String fileSeparator = null;
    Msgf1 mf1 = new Msgf1();
	WinMacFile wmf = new WinMacFile();
	MBank0 mbank = new MBank0();
	PBank0 pbank = new PBank0(); 
	DirChooser DC = new DirChooser();
	FileExtensions FE = new FileExtensions();
	static PlayWav snd = new PlayWav();
	//---------------------------------------------------------------------------------------------------------
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		instance = this;
		if( MyApp.is_strOSwin ) {
			fileSeparator = "\\";
		}else {
			fileSeparator = "/";
		}

		// GUI
		setInitialValue();
		// List
		guideItemsH =  FXCollections.observableArrayList(PrimaryController.extensionsH);
		// The view gets a new list built from extensionsH, so later edits here change only that
		// list.
		listHolder.setItems(guideItemsH);
		// GUI


		listDsize.setText(String.valueOf(listHolder.getItems().size())+" 件" );
				
		okBtn.setOnMouseClicked(event->okBtnClicked(event));
		referenceBtn.setOnMouseClicked(event->referenceBtnClicked(event));
		listHolder.setOnMouseClicked(event->listHolderClicked(event));
	}
	
	private void listHolderClicked(MouseEvent event) {
		if ( event.getButton().equals(MouseButton.PRIMARY) ) {
			// There is nothing to select in an empty list or in one whose first entry is null.
			if ( listHolder.getItems().isEmpty() || listHolder.getItems().get(0) == null ) {
				return;
			}
			
        	int rs1pos = listHolder.getSelectionModel().getSelectedIndex();
        	if ( rs1pos >= 0 && listHolder.getItems().size() > rs1pos ) {
        		
    			String wPath = listHolder.getItems().get(rs1pos);
    			// move the clicked entry to the top
    			String[] strwork = listHolder.getItems().toArray(new String[listHolder.getItems().size()] );
    			// Shifts the entries above the clicked one down by one, so clicking index 2 of [A,
    			// B, C] gives [C, A, B].
    			for(int i=rs1pos;i>0;i--) {
    				strwork[i]= strwork[i-1];
    			}
    			strwork[0]=wPath;
    			// List reflesh
    			guideItems =  FXCollections.observableArrayList(strwork);
    			// The view gets a fresh list, so guideItemsH is no longer the list on screen.
    			listHolder.setItems(guideItems);
        		
    			File gPath = new File(wPath);
    			//
    			PrimaryController.instance.selectPath = gPath;
    			if (PBank0.is_strOSwin) {
    				// On Windows the entry is split at ':'; an entry without it (a network share)
    				// is kept whole.
    				int id0 = wPath.indexOf(":");
    				wPath = wPath.substring(0,id0+1) + wPath.substring(id0+1);
    				// For a 3-character root such as "C:\" (id0 = 1), the else branch gives "C"
    				// plus ":\", which is the same root.
    				if ( wPath.length() > 4  ) {
        				wPath = wPath.substring(0,id0+1) + wPath.substring(id0+1);
    				}else {
        				wPath = wPath.substring(0,id0) + wPath.substring(id0, id0 + 2);
    				}
    			}
    			//
    			PrimaryController.instance.preDirectoryTft.setText( wPath.replace("\\","/"));
    			preDirectoryTfd.setText( wPath.replace("\\","/"));
    			gmessage.setText( "完了で終了して下さい。" );
    			gmessage.setStyle("-fx-text-fill: #000000;-fx-background-color: #9AD7FF;");
	    		//
    			saveOperation(event);
        	}else {
				
				// For an index outside the list, the chord plays and a line with the current item
				// count goes to PrimaryController's message area.
				snd.playWav("/media/chord.wav");
				PrimaryController.instance.mesErrAre.setVisible(true);
				PrimaryController.instance.mesErrAre.appendText( mf1.selfLine("L") +": " + listHolder.getItems().size()+"\n");             	
        		
        	}
		}else {
	    	if( event.getButton().equals(MouseButton.SECONDARY) ) {
				// Read once when the menu opens; the remove action below uses this index even if
				// the selection changes later.
				int rs1pos = listHolder.getSelectionModel().getSelectedIndex();
	     		// The menu is rebuilt on every right click with a disabled title item and a remove
	     		// item.
	     		SelectListHolderContext.getItems().clear();
	        	SelectListHolderContext.setStyle("-fx-padding: 5;-fx-border-style: solid inside;-fx-border-width: 2;-fx-border-insets: 5;-fx-border-radius: 5;-fx-border-color: lightblue;");
	        	MenuItem[] selectListHolderItem = new MenuItem[2];
	        	selectListHolderItem[0] = new MenuItem(mbank.SelectTitle[MyApp.genre]);
	        	selectListHolderItem[0].setStyle("-fx-text-fill: #000000;");
	        	selectListHolderItem[0].setDisable(true);
	        	selectListHolderItem[1] = new MenuItem(mbank.SelectGuide07[MyApp.genre]);
	        	selectListHolderItem[1].setStyle("-fx-text-fill: #000000;");
	     		SelectListHolderContext.getItems().add(0,selectListHolderItem[0]);
	     		SelectListHolderContext.getItems().add(1,selectListHolderItem[1]);
	     		
	     		SelectListHolderContext.show(listHolder,event.getScreenX(), event.getScreenY());
	        	// remove path
	     		selectListHolderItem[1].setOnAction(e -> {
			        	selectListHolderItem[1] = new MenuItem(mbank.SelectGuide07[MyApp.genre]);
	     			//
	    			int wP2 = rs1pos;
	            	if ( rs1pos >= 0 && listHolder.getItems().size() > rs1pos ) {
	        			listHolder.getItems().remove(wP2);	
	        			listDsize.setText(String.valueOf(listHolder.getItems().size())+" 件" );
	        			// Removing a holder clears PrimaryController's directory field, and then
	        			// the shortened list is saved.
	        			PrimaryController.instance.preDirectoryTft.setText( "");
		    			saveOperation(event);
	            	}else {		
	    				snd.playWav("/media/chord.wav");
	    				PrimaryController.instance.mesErrAre.setVisible(true);
	    				PrimaryController.instance.mesErrAre.appendText( mf1.selfLine("L") +": " + listHolder.getItems().size()+"\n");             	
	            		
	            	}
	    			//
	        				
	     		});
				
			}
			
		}
	}

	private void okBtnClicked(MouseEvent event) {
			finalOperation(event);

	}    

    private void referenceBtnClicked(MouseEvent event) { 
    	String subdir="";
        File gPath = DC.directoryChooser(subdir);   
        if( gPath != null ) {
        	gPath = new File(gPath.toString()+fileSeparator);
        }

        if( gPath != null ) {
    		// remove an existing entry of the same holder
			for(int i=0;i< listHolder.getItems().size();i++) {
				// An equal existing entry is removed first, so the folder appears only once, at
				// the top.
				if ( (gPath.toString()+fileSeparator).equals(listHolder.getItems().get(i))) {
					listHolder.getItems().remove(i);
					break;
				}
			}
			// Entries are stored as the folder path followed by fileSeparator.
			listHolder.getItems().add(0, gPath.toString()+fileSeparator);

    		PrimaryController.instance.selectPath = gPath;
    		// GUI
    		String wpath=gPath.toString();
    		if( PBank0.is_strOSwin ) {
    			int id0=wpath.indexOf(":");
        		// A short root such as "C:\" (id0 = 1) is cut to "C" plus ":", and the "/" added
        		// below makes "C:/"; longer paths stay unchanged.
        		if ( wpath.length() > 3  ) {
        			wpath = wpath.substring(0,id0+1) + wpath.substring(id0+1);
        		}else {
            		wpath = wpath.substring(0,id0) + wpath.substring(id0, id0 + 1);
        		}
    		}
    		// GUI
    		PrimaryController.instance.preDirectoryTft.setText(wpath.replace("\\","/")+"/");
    		preDirectoryTfd.setText(wpath.replace("\\","/")+"/");
    		// MESSAGE
    		gmessage.setText( "完了で終了して下さい。" );
    		gmessage.setStyle("-fx-text-fill: #000000;-fx-background-color: #9AD7FF;");
    	}
		listDsize.setText(String.valueOf(listHolder.getItems().size()) +"　件" );
		// Runs even when the chooser was cancelled, rewriting the unchanged list.
		saveOperation(event);
    }
    public  void finalOperation(MouseEvent event) {
    	saveOperation(event);
        //
        Scene scene = ((Node)event.getSource()).getScene();
       Window window = scene.getWindow();
       // The window is hidden rather than closed; the list was saved just before.
       window.hide();
    }
    
    public void saveOperation(MouseEvent event) {
		// listHolder -> holderList.conf on the desktop

		Object[] work = listHolder.getItems().toArray(new String[listHolder.getItems().size()] );
        String contents = "";
        // Each entry is followed by a newline, so an empty list writes empty content; the event
        // parameter is not read.
        for(int i=0;i< listHolder.getItems().size();i++) {
		   contents += work[i].toString()+"\n";
		}	
        FE.save(PBank0.is_strOSwin , wmf.plusUserDesktop(MyApp.holderConf), contents);

	}
    
   private void setInitialValue() {
	   
         // The pale yellow background marks the message before any choice; the click handlers
         // switch it to blue.
         gmessage.setStyle("-fx-text-fill: #000000;-fx-background-color: #FFFFCC;");
        //
 		referenceBtn.setText( "ホルダーの参照" );
 		referenceBtn.setCursor(Cursor.HAND);
 		referenceBtn.setTooltip(new Tooltip("ホルダーの取得をする"));
        referenceBtn.setStyle("-fx-text-fill: #000000;-fx-background-color: #ECFF9A;");
        
        okBtn.setText( "完了" );
		okBtn.setCursor(Cursor.HAND);
		okBtn.setTooltip(new Tooltip("完了"));
        okBtn.setStyle("-fx-text-fill: #000000;-fx-background-color: #9AD7FF;");
 }
   
    
}
