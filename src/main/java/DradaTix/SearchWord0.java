/*
 * Searches one text file for a keyword on a background JavaFX Task and turns the matching lines
 * into a list of HTML fragments that GenerateHtml renders. searchWord resets the counters, binds
 * resultLbl to the task message and starts the task on a daemon thread. Inside the task,
 * searchInFile writes a <ul> block with an <h1> heading, an <h2> marker before the first hit and
 * one <li> per matching line. On success, the handler unbinds the label, scrolls guideMes to the
 * top and passes the list on. The counters are object fields written by the worker thread, so
 * every search run on the same object shares them.
 */
package DradaTix;

import gl.MBank0;
import gl.PBank0;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.concurrent.Task;

import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.PlayWav;

public class SearchWord0{
	boolean searchflag = false;
	int operationIndex = 0;
	/**
	 * Total hits of the running search, reset in call() and reported through updateMessage.
	 */
	int tcounts = 0;
	String searchf = null;
	boolean top = true;
	String strline = null;
	int lineNum = 0;
	String TopSelect = null;
	int mcount = 0;
	/**
	 * Hits in the current block: -1 before any block opens, 0 right after, so 0 at the end marks a
	 * heading with no matches.
	 */
	int effective = -1;
	int id1 = 0;
	/**
	 * Count of <ul> blocks opened; the first block has no closing tag written before it.
	 */
	int ulNo = 0;
	PlayWav snd = new PlayWav();//音
	static Msgf1 mf1 = new Msgf1();
	MBank0 mbank = new MBank0();//多言語化用
	GenerateHtml GH = new GenerateHtml();

	public void searchWord(String selectPath, String searchf){

		PrimaryController.abortFlag = false;
		ulNo = 0;
		operationIndex = 0;
		final String strsel = selectPath;
		//位置指定
		if(PBank0.is_strOSwin){

			// On Windows the path is split at ":"; a path without it (a network share) is kept
			// whole.
			int id0 = strsel.indexOf(":");
			// Shorter paths such as "D:\" keep the text up to the colon plus two characters, so
			// "D:\" becomes "D:/".
			if(strsel.length() > 4){
				//ドライブレター＋フルパ＋この階層ファイル名
				TopSelect = (strsel.substring(0, id0 + 1) + strsel.substring(id0 + 1)).replace("\\", "/");
			} else {
				//ドライブレターだけ
				TopSelect = (strsel.substring(0, id0) + strsel.substring(id0, id0 + 2)).replace("\\", "/");
			}
		}
		// A null or empty keyword starts no task, so the progress bar and label keep their
		// previous state.
		if((searchf == null) || searchf.equals("")){
			return;
		} else {

			// setProgress needs the bar unbound; SearchWord2 binds it for its own task and unbinds
			// it on success or failure.
			PrimaryController.instance.progressBar.setProgress(0.0);

			Task<List<String>> searchTask = new Task<List<String>>(){

				@Override
				protected List<String> call() throws Exception {

					List<String> messageList = new ArrayList<String>();
					tcounts = 0;
					searchInFile(strsel, searchf, messageList);
					return messageList;
				}

				public void searchInFile(String strsel, String keyword, List<String> mList) {

					mcount = 0;
					//キャンセルチェック
					if(PrimaryController.abortFlag || isCancelled()){

						return;
					}

					PrimaryController.instance.tTop = strsel;
					// Drops the <h1> and <ul> left by an earlier block that found no matches.
					if(effective == 0 && mList.size() > 1 && mList.get(mList.size()-1).indexOf("<h1>") > -1){
						if(mList.get(mList.size() - 1).indexOf("<h1>") > -1) {
							mList.remove(mList.size() - 1);
						}
						if(mList.get(mList.size() - 1).indexOf("<ul") > -1) {
							mList.remove(mList.size() - 1);
						}
					}
					
					ulNo++;
					if(ulNo != 1) {
						mList.add("</ul><br>\n");
					}
					// ulNo is zero-padded to two digits, so the first block is tagged
					// data-ui-type="01".
					mList.add("<ul data-ui-type=\"" + String.format("%02d", ulNo) + "\" class=\"pickable\" style=\"cursor:pointer\"><br>\n");
					mList.add("<h1>" + PrimaryController.instance.tTop.replace("\\", "/") + " 内を検索</h1><br>\n");

					top = true;
					effective = 0;
					lineNum = 0;
					mcount += 1;

					try(BufferedReader br = new BufferedReader(new FileReader(strsel))){

						while((strline = br.readLine()) != null){

							//キャンセルチェック
							if(PrimaryController.abortFlag || isCancelled()){
								break;
							}

							lineNum += 1;
							strline = strline.replace("\t", "    ");//タブ改行代用
							// Lower-casing both the keyword and each line makes the match
							// case-insensitive; repeating it on the keyword leaves the keyword
							// unchanged.
							keyword = keyword.toLowerCase();
							if(strline.toLowerCase().contains(keyword)){
								String wstr = null;
								if(PBank0.colorFlag){
									// Escaping (of the line and the keyword) happens before indexOf
									// here, so the column refers to the escaped line. A "<" before
									// the match therefore moves it right by 3. In the other branch
									// the column is taken from the raw line.
									strline = strline.replace("<", "&lt;").replace(">", "&gt;");
									String ekeyword = keyword.replace("<", "&lt;").replace(">", "&gt;");
									id1 = strline.toLowerCase().indexOf(ekeyword);
									String wstr1 = strline.substring(0, id1);
									String wstr2 = strline.substring(id1);
									// When the match ends the line, wstr2 is just the match, so
									// nothing follows the closing </span>.
									if(wstr2.length() > ekeyword.length()){
										wstr =	wstr1 + "<span style=\"color:#FF0000;\">" + wstr2.substring(0, ekeyword.length())	+ "</span>" + wstr2.substring(ekeyword.length());
									}else{
										wstr =	wstr1 + "<span style=\"color:#FF0000;\">" + wstr2.substring(0, ekeyword.length())	+ "</span>";
									}

								} else {
									// Here the column comes from the raw line: "foo bar" with
									// "bar" gives index 4, listed as column 5.
									id1 = strline.toLowerCase().indexOf(keyword);
									strline = strline.replace("<","&lt;").replace(">","&gt;");
									wstr = strline;
								}

								//**書き込み**ファイル毎のトップに目印
								if(top){
									top = false;
									mList.add("<h2>検索ファイル: " + "</h2><br>\n");
									mList.add("<li>" + lineNum + ":" + (id1 + 1) + ";" + wstr + "</li><br>\n");
								}else{
									mList.add("<li>" + lineNum + ":" + (id1 + 1) + ";" + wstr + "</li><br>\n");
								}
								effective += 1;
								tcounts += 1;
								updateMessage("集計数：" + tcounts);
							}//end if
						}
						operationIndex += 1;
					}catch(IOException e){
						e.printStackTrace();
					}

					//キャンセルチェック
					if(PrimaryController.abortFlag || isCancelled()){

						// A cancelled search returns here and leaves its last <ul> without a
						// closing tag.
						return;
					}

					// A file without matches leaves [<ul>, <h1>]; both are removed and only
					// "</ul><br>" remains. With matches, the <li> entries stay and the closing tag
					// follows them.
					if(effective > -1 && mList.size() > 1){
						if(mList.get(mList.size() - 1).indexOf("<h1>") > -1) {
							mList.remove(mList.size() - 1);
						}
						if(mList.get(mList.size() - 1).indexOf("<ul") > -1) {
							mList.remove(mList.size() - 1);
						}
						mList.add("</ul><br>\n");
					}
				}
			};

			//終了時
			searchTask.setOnSucceeded(event -> {
				PrimaryController.abortFlag = false;
				// Releases the message binding so the label can be set directly again.
				PrimaryController.instance.resultLbl.textProperty().unbind();
				operationIndex = 0;
				Platform.runLater(() -> {
					PrimaryController.instance.guideMes.positionCaret(0);
					PrimaryController.instance.guideMes.setScrollTop(Double.MIN_VALUE);
				});
				// getValue is the list returned by call(), built on the worker thread and read
				// here in the FX handler.
				List<String> result = searchTask.getValue();
				//完成した時に直接受け取っている

				//HTML生成
				GH.createHtml(result);
			});

			//エラー発生時
			searchTask.setOnFailed(event -> {
				searchTask.getException().printStackTrace();
			});

			// キャンセルされた時
			searchTask.setOnCancelled(event -> {
				// callメソッドを中断させる
				searchTask.cancel();
			});

			//タスクのステータスを画面に表示
			PrimaryController.instance.resultLbl.textProperty().bind(searchTask.messageProperty());

			//タスクをスレッドとして処理実行
			Thread thread = new Thread(searchTask);
			// Daemon, so a running search does not keep the JVM alive at exit.
			thread.setDaemon(true);
			thread.start();
			return;
		}
	}
}
