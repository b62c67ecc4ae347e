/*
 * Runs one of two recursive directory scans on a daemon background Task and fills the main list
 * view with the result. With holderWordChk set, it gathers files whose extension is in
 * extensionsList. It skips directories named in the comma-separated exclusion field and, when the
 * base-holder field is filled, keeps only files whose parent path has a segment equal to it.
 * Otherwise it gathers directories whose name contains the search text, optionally wrapping the
 * match in a red HTML span. Both scans stop early on PrimaryController.abortFlag or cancellation
 * and stream a running count into totalLbl through the task message binding.
 */
package DradaTix;

import gl.MBank0;
import gl.PBank0;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.concurrent.Task;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.PlayWav;

public class DetailsOperation {
	
	 final String[] mesAbort={"処理を中断しました",
			 				  "Processing has been interrupted.",
			 				  "處理過程已中斷。"};
	
	/**
	 * Directories matched in message mode; reset at the start of each task run and shown in the
	 * progress message.
	 */
	int tcounts=0;

	// 通知音の実装
	static PlayWav snd = new PlayWav();
	Msgf1 mf1=new Msgf1();
	MBank0 mbank = new MBank0();
	DetailsOperation2 DO2 = new DetailsOperation2();
	
	/**
	 * Chooses the mode from holderWordChk and the inputs, starts the scan and returns at once.
	 * Results arrive later in a success handler on the FX thread; a missing path or search text
	 * posts an error instead.
	 */
	public void detailsOperation(File selectPath, ListView<String> listView, TextArea guideMes, TextField searchfTf, boolean holderWordChk) {
		guideMes.clear();

		// Holder名検索の場合
		if(holderWordChk && selectPath!=null && !selectPath.toString().equals("")) {
		    PrimaryController.instance.irowCounts = 0;
			PrimaryController.abortFlag = false;
			listView.getItems().clear();

			// 除外Holderの分離
			PrimaryController.instance.ExclusionHolder = (PrimaryController.instance.ExclusionHolderTft.getText()).split(",");
			for(int i=0;i<PrimaryController.instance.ExclusionHolder.length;i++) {
				PrimaryController.instance.ExclusionHolder[i] = PrimaryController.instance.ExclusionHolder[i].replace(" ", "").replace("\n", "");
			}
			
	        // call() runs on the background thread; collectFiles recurses depth-first and appends
	        // normalized file paths to the list it returns.
	        Task<List<String>> detailTask = new Task<>() {
	            @Override
	            protected List<String> call() throws Exception {
	    			List<String> fileList = new ArrayList<>();
	                collectFiles(selectPath, fileList);
	                return fileList;
	            }
				
				// ファイル収集
	            private void collectFiles(File dir, List fileList) {
	    	        // 除外Holderは対象外
	    	        boolean donext=true;
	    			// listFiles returns null for an unreadable entry or a non-directory, which
	    			// ends this level without an error.
	    			File[] files = dir.listFiles();
	    	        if (files != null) {
	    	        	String ext=null;
	    	        	int sep=-1;
	    	        	for (File f : files) {
	    	                if (PrimaryController.abortFlag || isCancelled()) {
	    	                	return;
	    	                }
	    	                // サブディレクトリを処理
	    	                if (f.isDirectory()) {
	    	                	donext=true;
	    	            		// A directory is skipped, with everything below it, when its name
	    	            		// exactly equals any exclusion entry.
	    	            		for(int i=0;i<PrimaryController.instance.ExclusionHolder.length;i++) {
	    	            			if (f.getName().equals(PrimaryController.instance.ExclusionHolder[i])) {
	    	            				donext=false;
	    	            			}
	    	            		}
	    	            		if (donext) {
	    	            			collectFiles(f, fileList);
	    	            		}
	    	                } else {
	    	                    // 基底Holder直下指定
    	                    	boolean hasBaseHolder=false;
	    	                    // Base-holder filter: the parent path, with "C:" removed and
	    	                    // backslashes turned into '/', is split into segments, and one
	    	                    // must equal the field text. Example: parent C:\work\base\sub
	    	                    // becomes "/work/base/sub", which contains "base", so files at any
	    	                    // depth below a base folder pass.
	    	                    if (PrimaryController.instance.baseHolderTfd.getText()!=null && !PrimaryController.instance.baseHolderTfd.getText().equals("")) {
		    	                    hasBaseHolder=false;
		                            String wparent = f.getParent();
	    	            			wparent = wparent.replace("C:","").replace("\\","/");
		                            String[] wdir = wparent.split("/");
	    	                    	for(int i=0;i<wdir.length;i++) {
	    	                    		if(wdir[i].equals(PrimaryController.instance.baseHolderTfd.getText())) {
			    	                    	hasBaseHolder=true;
	    	                    			break;
	    	                    		}
	    	                    	}
		                    	} else {
	    	                    	hasBaseHolder=true;
			                    }

	    	                    if(hasBaseHolder) {
		    	                    // 拡張子を確定した上で処理／以後同じ(拡張子ループ)
				                    for(int i=0;i<PrimaryController.instance.extensionsList.getItems().size();i++) {
				                    	
				                		if (PrimaryController.abortFlag || isCancelled()) {
				                			return;
				                		}
				                    	
			    	            		// The extension is the text after the last '.' of the
			    	            		// absolute path, compared case-sensitively. "/d/a.tar.gz"
			    	            		// gives "gz", and a path with no '.' at all is never
			    	            		// collected.
			    	            		sep=f.getAbsolutePath().lastIndexOf(".");
			    	            		if (sep >-1) {
			    	            			ext = f.getAbsolutePath().substring(sep+1);
			    	            			if (PrimaryController.instance.extensionsList.getItems().get(i).equals(ext)) {
				    	                        // Windowsの場合
				    	                        String AbsolutePath= f.getAbsolutePath();
				    	                        // On Windows the path keeps its drive prefix and
				    	                        // gets forward slashes, so C:\x\a.txt is stored as
				    	                        // "C:/x/a.txt".
				    	                        if (PBank0.is_strOSwin) {
				    	                			int id0=AbsolutePath.indexOf(":");
				    	                			AbsolutePath=AbsolutePath.substring(0,id0+1) + AbsolutePath.substring(id0+1);
				    	                			AbsolutePath=AbsolutePath.replace("\\", "/");
				    	                        }
				    	            			fileList.add(AbsolutePath.replace("\\", "/"));
				    	    				    // The count lives on the controller so the success
				    	    				    // handler can publish it. updateMessage hands the
				    	    				    // text to the FX thread for the bound label.
				    	    				    PrimaryController.instance.irowCounts++;
			    	                            updateMessage("該当数："+PrimaryController.instance.irowCounts);
			    	            			}
			    	            		}
				                    }
	    	                    }
	    	                }
	    	            }
	    	        }
	            }
	        };

	    	//-----------------------------------------------------------------------------------------------------------------------//
            // ファイルパス一覧表示
        	//-----------------------------------------------------------------------------------------------------------------------//
	        detailTask.setOnSucceeded(event ->  {
	            // Runs on the FX thread. It replaces the list contents, clears the abort flag,
	            // unbinds the label so it keeps the last count text, and copies the final file
	            // count into NumberOfObtain.
	            List<String> result = detailTask.getValue();
	            PrimaryController.instance.listView.getItems().setAll(result);
				PrimaryController.abortFlag = false;
				PrimaryController.instance.totalLbl.textProperty().unbind();
				PrimaryController.NumberOfObtain=PrimaryController.instance.irowCounts;
	        });

            // 失敗時の動作をバインド
	        detailTask.setOnFailed(event -> detailTask.getException().printStackTrace());
	        // キャンセル時
	        detailTask.setOnCancelled(event -> detailTask.cancel());
	        
	        // メッセージ出力
		    PrimaryController.instance.totalLbl.textProperty().bind(detailTask.messageProperty());

		    // スレッド実行
	        Thread detailthread = new Thread(detailTask);
	        // A daemon thread does not keep the application alive if the window closes mid-scan.
	        detailthread.setDaemon(true);
	        detailthread.start();
	    	
		}
		// Message検索の場合
		else if(!holderWordChk && selectPath!=null && !selectPath.toString().equals("") && searchfTf!=null && !searchfTf.getText().equals("")) {
		    PrimaryController.instance.irowCounts = 0;
			PrimaryController.abortFlag = false;
			listView.getItems().clear();

	        Task<List<String>> detailTask = new Task<>() {
	            @Override
	            protected List<String> call() throws Exception {
	    			List<String> messageList = new ArrayList<>();
	    			tcounts = 0;
	                collectFiles(selectPath, messageList);
	                return messageList;
	            }
				
				// フォルダ収集
	            private void collectFiles(File dir, List messageList) {
					String workholder=null;
					String holderName=null;
	    			File[] files = dir.listFiles();
					int id1;
					int id2;
	    			String wstr1=null;
	    			String wstr2=null;
	    	        if (files != null) {
	    	        	for (File f : files) {
			            	
		                	if (PrimaryController.abortFlag || isCancelled()) {
		                		return;
		                	}
		                	
	    	                // サブディレクトリを処理
	    	                if (f.isDirectory()) {
	    	                	workholder=f.getAbsolutePath();
	    	                	holderName=f.getName();
	    	                	// Holder指定ワードの有無
	    	                	if(holderName.indexOf(searchfTf.getText()) >-1) {
	    	                        // フルパス名
	    	        	            workholder = workholder.replace("\\", "/");
	    	        	            String wstr=null;
	    	        	            // 色指定に合わせた編集
	    	        	            if (PBank0.colorFlag) {
	    	        	            	// Escaping '<' and '>' first keeps the path text from
	    	        	            	// being read as markup next to the inserted span.
	    	        	            	workholder=workholder.replace("<", "&lt;").replace(">", "&gt;");
	    		    	            	// 色指定の確定
		    	            	    	id1=workholder.lastIndexOf("/");
		    	            	    	id2=holderName.replace("<", "&lt;").replace(">", "&gt;").indexOf(searchfTf.getText());
		    	            	    	wstr1=workholder.substring(0,id1+id2+1);
		    	            	    	wstr2=workholder.substring(id1+id2+1);
		    	            	    	if (wstr2.length() > searchfTf.getText().length()) {
		    	            	    		wstr = wstr1+"<span style=\"color:#FF0000;\">"+wstr2.substring(0,searchfTf.getText().length()) +"</span>"+wstr2.substring(searchfTf.getText().length());
		    	            	    	} else {
		    	            	    		// Here wstr2 is exactly the search text because the
		    	            	    		// match ends the name, so nothing follows the closing
		    	            	    		// tag.
		    	            	    		wstr = wstr1+"<span style=\"color:#FF0000;\">"+wstr2.substring(0,searchfTf.getText().length()) +"</span>";
		    	            	    	}
	    	            	        // 通常色
	    	        	            } else {
	    	        	            	wstr=workholder;
	    	            	        }
	    	        	            messageList.add(wstr);
	    	        	            tcounts++;
		                            updateMessage("集計数："+ tcounts+" ; ( "+holderName+" )");
	    	                	}
	    	    	            // サブフォルダ―収集(ディレクトリ)
	    	                	collectFiles(f, messageList);
		                    	// Every directory is descended into, matched or not, and no
		                    	// exclusion list applies in this mode. This check after the return
		                    	// lets the parent loop stop as soon as a nested level quits.
		                    	if (PrimaryController.abortFlag || isCancelled()) {
		                    		return;
		                    	}
	    	                // ファイルは中断確認のみ
	    	                } else {
		                    	// Plain files are never listed in this mode; they only give
		                    	// another chance to stop.
		                    	if (PrimaryController.abortFlag || isCancelled()) {
		                    		return;
		                    	}
	    	                }
	    	            }
	    	        }
	            }
	        };

            // 成功時の動作をバインド
	        detailTask.setOnSucceeded(event ->  {
	            // Unlike holder mode, this handler leaves NumberOfObtain unchanged.
	            List<String> result = detailTask.getValue();
	            PrimaryController.instance.listView.getItems().setAll(result);
	            PrimaryController.abortFlag = false;
	            PrimaryController.instance.totalLbl.textProperty().unbind();
	        });

            // 失敗時の動作をバインド
	        detailTask.setOnFailed(event -> detailTask.getException().printStackTrace());
	        // キャンセル時
	        detailTask.setOnCancelled(event -> detailTask.cancel());
	        
	        // メッセージ出力
		    PrimaryController.instance.totalLbl.textProperty().bind(detailTask.messageProperty());

		    // スレッド実行
	        Thread detailthread = new Thread(detailTask);
	        detailthread.setDaemon(true);
	        detailthread.start();
	    	
		}
		// エラー回復
		else {
			// A path is present here only when the search text is missing, because holder mode
			// with a path takes the first branch.
			if(selectPath!=null && !selectPath.toString().equals("")) {
				// Message根拠
				if(searchfTf==null || searchfTf.getText().equals("")) {
					// メッセージワード無し
					snd.playWav("/media/chord.wav");
					PrimaryController.instance.mesErrAre.setVisible(true);
					PrimaryController.instance.mesErrAre.appendText(mbank.mesSelectPathNotFound[MyApp.genre]+"\n");
				}
			} else {
				// 基底パス未定義
				snd.playWav("/media/chord.wav");
				PrimaryController.instance.mesErrAre.setVisible(true);
				PrimaryController.instance.mesErrAre.appendText(mbank.mesBasePathNotFound[MyApp.genre]+"\n");
			}
		}

	    // プログレスバーのリセット
		PrimaryController.instance.progressBar.setProgress(0.0);

	}
}
