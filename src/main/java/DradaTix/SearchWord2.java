/*
 * Searches every file listed in a ListView for a keyword on a background JavaFX Task, collecting
 * each file's matching lines as HTML fragments that GenerateHtml renders. searchWord rejects an
 * empty list with a sound and a localized error message. Otherwise it binds progressBar and
 * resultLbl to the task and starts a daemon thread. Inside the task, searchInFile walks the items
 * by operationIndex and opens one <ul> block per file. It drops a block again when its file had no
 * match, and closes the last block after the loop. The success and failure handlers unbind both
 * controls, and success passes the list on.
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
import javafx.scene.control.ListView;

import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.PlayWav;

public class SearchWord2{

	boolean searchflag = false;
	int operationIndex = 0;
	int tcounts = 0;
	String searchf = null;
	boolean top = true;
	String strline = null;
	int lineNum = 0;
	String Sfile = null;
	String TopSelect = null;
	int mcount = 0;
	/**
	 * Hits in the current file's block; 0 at the start of the next file means the previous block
	 * is empty.
	 */
	int effective = -1;
	int id1 = 0;      //keywordの位置
	int ulNo = 0;
	PlayWav snd = new PlayWav();//音
	static Msgf1 mf1 = new Msgf1();
	MBank0 mbank = new MBank0();
	GenerateHtml GH = new GenerateHtml();

	public void searchWord(ListView<String> listViewBase, String searchf){

		PrimaryController.abortFlag = false;
		ulNo = 0;
		operationIndex = 0;
		// A null or empty list plays a sound and appends the message for the current MyApp.genre
		// instead of searching.
		if((listViewBase == null) || (listViewBase.getItems().size() <= 0)){

			snd.playWav("/media/chord.wav");//音
			PrimaryController.instance.mesErrAre.setVisible(true);
			//テキストエリアのテキストを追記
			PrimaryController.instance.mesErrAre.appendText(mbank.mesfolderNotFound[MyApp.genre] + "\n");
			return;

		} else {

			PrimaryController.instance.progressBar.setProgress(0.0);

			Task<List<String>> searchTask = new Task<List<String>>(){

				@Override
				protected List<String> call() throws Exception {

					List<String> messageList = new ArrayList<String>();
					tcounts = 0;
					searchInFile(listViewBase, searchf, messageList);
					return messageList;
				}

				public void searchInFile(ListView<String> listView, String keyword, List<String> mList) {

					mcount = 0;

					//順次選択のフォルダ位置の全ファイルを読み込むなど
					while (operationIndex < listView.getItems().size()) {

						// top stays true until the current file's first hit has been written.
						top = true;

						//キャンセルチェック
						if(PrimaryController.abortFlag || isCancelled()){
							break;
						}

						String wstr = null;
						Sfile = listView.getItems().get(operationIndex);

						//baseHolderTfdが空なら全体を、値をセットしているならそのあとからを収集する
						if(PrimaryController.instance.baseHolderTfd.getText() != null && !PrimaryController.instance.baseHolderTfd.getText().equals("")){
							// Cuts Sfile just past the base name plus one character, e.g.
							// "C:\data\proj\a.txt" with base "proj" gives "C:\data\proj\".
							PrimaryController.instance.tTop =(Sfile.substring(0, Sfile.indexOf(PrimaryController.instance.baseHolderTfd.getText()) + PrimaryController.instance.baseHolderTfd.getText().length()+1));
						}else{
							PrimaryController.instance.tTop = Sfile;
						}
						//直前のファイルに一致が無かった場合、その見出しを取り除く
						if(effective == 0 && mList.size() > 1 && mList.get(mList.size()-1).indexOf("<h1>") > -1){
							if(mList.get(mList.size() - 1).indexOf("<h1>") > -1) {
								mList.remove(mList.size() - 1);
							}
							if(mList.get(mList.size() - 1).indexOf("<ul") > -1) {
								mList.remove(mList.size() - 1);
							}
							if(!mList.isEmpty() && mList.get(mList.size() - 1).indexOf("</ul>") > -1) {
								mList.remove(mList.size() - 1);//last item</ul>
							}
						}

						// ulNo counts files, not kept blocks, so a dropped block leaves a gap in
						// the numbers, e.g. 01 followed by 03.
						ulNo++;
						if(ulNo != 1) {
							mList.add("</ul><br>\n");
						}
						mList.add("<ul data-ui-type=\"" + String.format("%02d", ulNo) + "\" class=\"pickable\" style=\"cursor:pointer\"><br>\n");
						mList.add("<h1>" + PrimaryController.instance.tTop.replace("\\", "/") + " 内を検索</h1><br>\n");

						effective = 0;
						lineNum = 0;
						mcount += 1;
						try (BufferedReader br = new BufferedReader(new java.io.FileReader(Sfile))) {
							while ((strline = br.readLine()) != null) {
								//キャンセルチェック
								if(PrimaryController.abortFlag || isCancelled()){
									break;
								}
								lineNum = lineNum + 1;

								// Tabs are left as they are when MyApp.useCode is set.
								if(!MyApp.useCode) {
									strline = strline.replace("\t", "    ");//タブ改行代用
								}
								// mcount counts files started, so the 3rd of 10 files reports 30.0
								// of 100, shown as 0.3 on the bound bar.
								updateProgress(mcount * 100.0F / PrimaryController.NumberOfObtain, 100.0);

								keyword = keyword.toLowerCase();
								if (strline.toLowerCase().contains(keyword)) {

									if (PBank0.colorFlag) {
										strline = strline.replace("<", "&lt;").replace(">", "&gt;");
										String ekeyword = keyword.replace("<", "&lt;").replace(">", "&gt;");
										// Escaping comes before indexOf here, so each "<" or ">"
										// before the match raises the column by 3.
										id1 = strline.toLowerCase().indexOf(ekeyword);
										String wstr1 = strline.substring(0, id1);
										String wstr2 = strline.substring(id1);
										if (wstr2.length() > ekeyword.length()) {
											wstr = wstr1 + "<font color=#FF0000>" + wstr2.substring(0, ekeyword.length()) + "</font>" + wstr2.substring(ekeyword.length());
										} else {
											wstr = wstr1 + "<font color=#FF0000>" + wstr2.substring(0, ekeyword.length()) + "</font>";
										}
									} else {
										// Index from the raw, unescaped line, 0-based here and
										// written 1-based below.
										id1 = strline.toLowerCase().indexOf(keyword);
										strline = strline.replace("<", "&lt;").replace(">", "&gt;");
										wstr = strline;
									}

									//**書き込み**ファイル毎のトップに目印
									if (top) {

										//baserHolderTfdが空ではないとき、個々のファイルを書き込む
										if (PrimaryController.instance.baseHolderTfd.getText() != null && !PrimaryController.instance.baseHolderTfd.getText().equals("")) {
											// Shows the path relative to tTop, e.g. "(01).検索ファイル:
											// a.txt" for "C:\data\proj\a.txt" under
											// "C:\data\proj\". With no base name, no <h2> is
											// written.
											mList.add("<h2>" + String.format("(%02d).", ulNo) + "検索ファイル: " + Sfile.replace(PrimaryController.instance.tTop, "").replace("\\", "/") + "</h2><br>\n");
										}

										top = false;
										// Entries read "line:column;text", the same format for
										// every hit.
										mList.add("<li>" + lineNum + ":" + (id1 + 1) + ";" + wstr + "</li><br>\n");

									} else {

										mList.add("<li>" + lineNum + ":" + (id1 + 1) + ";" + wstr + "</li><br>\n");
									}

									effective += 1;
									tcounts += 1;
									updateMessage("集計数：" + tcounts);
								}//end if
							}//end while
							// Also reached after a cancel inside the read loop; the check below
							// then ends the outer loop.
							operationIndex += 1;
						} catch (IOException e) {
							e.printStackTrace();
							// Advancing past an unreadable file keeps the loop from retrying the
							// same index forever.
							operationIndex += 1;
						}

						//キャンセルチェック
						if(PrimaryController.abortFlag || isCancelled()){
							// On cancel the loop exits, but the closing step below still runs.
							break;
						}

						//末尾の</ul><br>を取り除く
						while (mList.size() > 1 && mList.get(mList.size() - 1).equals("</ul><br>\n")) {
							mList.remove(mList.size() - 1);//last item</ul><br>\n
						}

					}//end while

					// If the last file had no hits, e.g. [<ul 01>, <h1>, <li>, </ul>, <ul 02>,
					// <h1>], its <h1>, its <ul> and the "</ul>" before them go. One closing tag is
					// then appended, giving [<ul 01>, <h1>, <li>, </ul>].
					if(effective > -1 && mList.size() > 1){

						if(mList.get(mList.size() - 1).indexOf("<h1>") > -1) {
							mList.remove(mList.size() - 1);
						}
						if(mList.get(mList.size() - 1).indexOf("<ul") > -1) {
							mList.remove(mList.size() - 1);
						}
						while (mList.size() > 1 && mList.get(mList.size() - 1).equals("</ul><br>\n")) {
							mList.remove(mList.size() - 1);//last item</ul><br>\n
						}
						mList.add("</ul><br>\n");
					}

				}//end searchInFile
			};//end searchTask

			//終了時
			searchTask.setOnSucceeded(event -> {
				PrimaryController.abortFlag = false;
				PrimaryController.instance.resultLbl.textProperty().unbind();
				operationIndex = 0;
				// Both bindings are released so the next search can call setProgress and set the
				// label directly.
				PrimaryController.instance.progressBar.progressProperty().unbind();
				//guideMesを最上位へ
				Platform.runLater(() -> {
					PrimaryController.instance.guideMes.positionCaret(0);
					PrimaryController.instance.guideMes.setScrollTop(Double.MIN_VALUE);
				});
				// The list built by call() on the worker thread, handed to GenerateHtml from this
				// FX-thread handler.
				List<String> result = searchTask.getValue();
				//HTML生成
				GH.createHtml(result);
			});

			//エラー発生時
			searchTask.setOnFailed(event -> {
				// Prints the exception that ended call(); the partial list is not passed on.
				searchTask.getException().printStackTrace();
				// 次の検索の setProgress が失敗しないように外す
				PrimaryController.instance.progressBar.progressProperty().unbind();
				PrimaryController.instance.resultLbl.textProperty().unbind();
			});

			// キャンセルされた時
			searchTask.setOnCancelled(event -> {
				// callメソッドを中断させる
				searchTask.cancel();
			});

			//タスクの進捗状況をプログレスバーに対してバインド
			PrimaryController.instance.progressBar.progressProperty().bind(searchTask.progressProperty());
			//タスクのステータスを画面に表示
			PrimaryController.instance.resultLbl.textProperty().bind(searchTask.messageProperty());

			//タスクをスレッドとして処理実行
			Thread thread = new Thread(searchTask);
			// Daemon, so a running search does not keep the JVM alive at exit.
			thread.setDaemon(true);
			thread.start();
			return;
		}//(listViewBase == null) || (listViewBase.getItems().size() <= 0
	}
}
