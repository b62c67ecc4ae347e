/*
 * Opens a JavaFX directory dialog and returns the folder the user picks. On cancel it appends the
 * localized MBank0 "file not valid" message, chosen by pbank.genre, to the primary controller's
 * guide text area and returns null.
 */
package jp.belladex.uenda0;

import DradaTix.PrimaryController;

import gl.MBank0;
import gl.PBank0;

import java.io.File;

import javafx.stage.DirectoryChooser;

public class DirChooser {
	
	public DirChooser() {
	}
	
	Msgf1 mf1 = new Msgf1();
	MBank0 mbank = new MBank0();
	PBank0 pbank = new PBank0();
	WinMacFile wmf = new WinMacFile();

	public File directoryChooser(String subdir) {
		File returnf = null;
		DirectoryChooser dc = new DirectoryChooser();

		//ディレクトリ選択でオプションはここだけ
		if (!subdir.equals("")) {
			dc.setInitialDirectory(new File(subdir));
		} else if (new File(wmf.plusUserHome("") + "Documents").isDirectory()) {		//無いフォルダーは指定できない
			dc.setInitialDirectory(new File(wmf.plusUserHome("") + "Documents"));
		}

		// With a null owner the dialog is not tied to any window. The call blocks until the user
		// closes it.
		File selectedFile = dc.showDialog(null); 
		
		if(selectedFile != null) {
			returnf = selectedFile;
		} else {
		    PrimaryController.instance.guideMes.appendText(mbank.mesFileNotValid[pbank.genre] + "\n");		
		    return null;
		}
		
		return returnf;
	}

}
