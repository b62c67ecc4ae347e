/*
 * Turns one selected line of a search-result listing into an editor jump. parseLineNumber reads
 * the "line:column;" prefix of the selected line and walks back up the listing to the header line
 * containing 内を検索 and to a 検索ファイル: line. It joins those two into a path and returns the command
 * list `code -g path:line:col`, with `code.cmd` on Windows. openFilePosition runs that command as
 * a separate process when MyApp.useCode is on. Every failure plays the chord sound and appends a
 * localized message, picked by MyApp.genre, to the shared error area.
 */
package DradaTix;

import gl.MBank0;
import gl.PBank0;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.NumcheckL;
import jp.belladex.uenda0.PlayWav;

public class Bridge {
	
	boolean normflg=false;
	
	/**
	 * Remainder of the selected line after its first ':'; the column number is read from here.
	 */
	String strRest=null;
	static int option=0;
	int wcurrentLineIndex;
	
	// 通知音の実装
    PlayWav snd = new PlayWav();
	MBank0 mbank = new MBank0();
	NumcheckL nc = new NumcheckL();
	
	/*--------------------------------------------------------------------------------------------------------------*/
	// メインクラス
	/*--------------------------------------------------------------------------------------------------------------*/
	public void openFilePosition(List<String> JSlines, int JScurrentLineIndex, int JSrow, int JScol) {
		// VSCodeへ処理移行ごの設定確認
		if (MyApp.useCode) {
	        // 行番号を取得
	        List<String> jumpSource = parseLineNumber(JSlines, JScurrentLineIndex);
	        // A null list means parsing failed and the error sound and message have already been
	        // given.
	        if (jumpSource != null) {
		        try {
		            // VSCodeを起動
					@SuppressWarnings("unused")
					Process process = new ProcessBuilder(jumpSource).start();
			    } catch (IOException e2) {
			        // A launch failure, such as the command not being found, is printed and then
			        // reported like the other errors.
			        System.out.println(Msgf1.print(String.format("%s", e2)));	
					snd.playWav("/media/chord.wav");
					PrimaryController.instance.mesErrAre.setVisible(true);
					PrimaryController.instance.mesErrAre.appendText(mbank.mesVSCodeErr[MyApp.genre]+"\n");
			    }
	        }
	        
		} else {
			// 無効指定
			snd.playWav("/media/chord.wav");
			PrimaryController.instance.mesErrAre.setVisible(true);
			PrimaryController.instance.mesErrAre.appendText(mbank.mesVSCodeErr[MyApp.genre]+"\n");
		}
	}
	/*--------------------------------------------------------------------------------------------------------------*/
	// 行情報からファイルパスとポジションを抽出
	/*--------------------------------------------------------------------------------------------------------------*/
    private List<String> parseLineNumber(List<String> lines, int currentLineIndex) {
    	wcurrentLineIndex = currentLineIndex+option;
    	String lstr=null;
    	String cstr=null;
        List<String> command = new ArrayList<>();
        
    	// OSの種類を取得(Windows以外コマンドはcode
        if (PBank0.is_strOSwin) {
            command.add("code.cmd");
        } else {
            command.add("code");
        }
        // 行番号を取得
        String lineText = lines.get(currentLineIndex);
        // [行:列]を取得
        int id0 = lineText.indexOf(":");
        // The selected line must start with "line:column;". For example, "12:5; text" gives line
        // 12 and column 5. Spaces around the numbers are ignored.
        strRest = lineText.substring(id0+1);
        if (id0 >= 0 && nc.isNumber(lineText.substring(0,id0).replace(" ", ""))){
        	lstr=lineText.substring(0,id0).replace(" ", "");
        } else {
        	// 無効指定
			snd.playWav("/media/chord.wav");
			PrimaryController.instance.mesErrAre.setVisible(true);
			PrimaryController.instance.mesErrAre.appendText(mbank.mesDataErr[MyApp.genre]+"\n");
			return null;
        }
        // The column runs up to the first ';' after the first ':'. For "12:5; text", strRest is
        // "5; text", id1 is 1 and cstr is "5".
        int id1 = strRest.indexOf(";");
        if (id1 >= 0 && nc.isNumber(strRest.substring(0,id1).replace(" ", ""))){
        	cstr=strRest.substring(0,id1).replace(" ", "");
        } else {
        	// 無効指定
			snd.playWav("/media/chord.wav");
			PrimaryController.instance.mesErrAre.setVisible(true);
			PrimaryController.instance.mesErrAre.appendText(mbank.mesDataErr[MyApp.genre]+"\n");
			return null;
        }
        
        // パスの連結したWorkの作成
        command.add("-g");
        
    	int index=0;
    	int offset=0;
        // Walk upward from the selected line. offset counts the steps since the last 検索ファイル: line
        // met and is zeroed on it, so when the walk stops at the 内を検索 header, index+offset points
        // at that file line. Example: header at 0, file line at 1 and selection at 2 leave index 0
        // and offset 1 at the break, so index+offset is 1.
        for (int i=currentLineIndex; i>=0; i--) {
        	offset++;
        	index=i;
        	if ((lines.get(i)).indexOf("検索ファイル:")>-1) {
        		offset=0;
        	}
        	if ((lines.get(i)).indexOf("内を検索")>-1) {
        		normflg=true;
        		break;
        	}
        }
        // ディレクトリ以下以外
        if (normflg) {
        	// The folder part is the header text up to the character before 内を検索, which drops the
        	// separator there. The file part is whatever follows "検索ファイル: ".
        	String fname1 = (lines.get(index)).substring(0,(lines.get(index)).indexOf("内を検索")-1);
        	String fname2 = (lines.get(index+offset)).substring((lines.get(index+offset)).indexOf("検索ファイル: ")+"検索ファイル: ".length());
        	String fname = fname1+fname2;
            // parseInt normalizes the digit text, so "05" becomes 5 in the jump target.
            command.add(fname+":"+Integer.parseInt(lstr)+":"+Integer.parseInt(cstr));
            return command;
        } else {
        	// 無効指定
			snd.playWav("/media/chord.wav");
			PrimaryController.instance.mesErrAre.setVisible(true);
			PrimaryController.instance.mesErrAre.appendText(mbank.mesDataErr[MyApp.genre]+"\n");
			return null;
        }
    }
}
