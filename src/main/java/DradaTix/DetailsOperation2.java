/*
 * Runs a two-phase scan on one daemon background Task. The Task's own collectFiles finds the first
 * directories below selectPath whose parent path has a segment equal to baseHolder, or just the
 * immediate subdirectories when baseHolder is blank. It skips names in
 * PrimaryController.instance.ExclusionHolder, which must already be filled, as DetailsOperation's
 * holder mode does. The outer collectFiles then walks each found directory for files with a listed
 * extension, counting them in irowCounts. On success the FX thread shows the file list and runs
 * SearchWord2 over the main list view with the trimmed search text.
 */
package DradaTix;

import gl.MBank0;
import gl.PBank0;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.concurrent.Task;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;

import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.PlayWav;

/**
 * Lists directories and collects their files by extension on a background task. Then, on the FX
 * thread, it shows them and runs the word search over that list.
 */
public class DetailsOperation2 {
	
	 final String[] mesAbort={"処理を中断しました",
			 				  "Processing has been interrupted.",
			 				  "處理過程已中斷。"};
	
	/**
	 * Directories found in the first phase; reset in call() and shown in the progress message.
	 */
	int tcounts=0;

	// 通知音の実装
	static PlayWav snd = new PlayWav();
	Msgf1 mf1=new Msgf1();
	MBank0 mbank = new MBank0();
	SearchWord2 SW2 = new SearchWord2();
	
	/**
	 * Returns as soon as the task is started; the file list and the word search come later in the
	 * success handler.
	 */
	public void detailsOperation(File selectPath, Label totalLbl, ListView<String> listView, TextArea guideMes, String baseHolder) {
		guideMes.clear();
		totalLbl.setText("");
	    PrimaryController.instance.irowCounts = 0;
		PrimaryController.abortFlag = false;
		listView.getItems().clear();

        Task<List<String>> detailTask2 = new Task<>() {
            @Override
            protected List<String> call() throws Exception {
    			List<String> messageList = new ArrayList<>();
    			tcounts = 0;
                collectFiles(selectPath, messageList);
                List<String> fileList = new ArrayList<>();
                // 各フォルダ以下のファイルを収集
                File dir = null;
                // Only files inside the found directories are gathered, so files lying directly in
                // selectPath are never listed.
                for(int i=0;i<messageList.size();i++) {
                    dir = new File(messageList.get(i));
                    // The qualified name is needed here, because a plain collectFiles call would
                    // resolve to the Task's own directory collector, which has the same
                    // parameters.
                    DetailsOperation2.this.collectFiles(dir,fileList);
                }
                return fileList;
            }
			
			// フォルダ収集
            private void collectFiles(File dir, List messageList) {
				String workholder=null;
				String holderName=null;
    			File[] files = dir.listFiles();
		        boolean donext=true;
    	        if (files != null) {
    	        	for (File f : files) {
		            	
	                	if (PrimaryController.abortFlag || isCancelled()) {
	                		return;
	                	}
	                	
    	                // サブディレクトリを処理
    	                if (f.isDirectory()) {
		                    donext=true;
    	            		for(int i=0;i<PrimaryController.instance.ExclusionHolder.length;i++) {
    	            			if (f.getName().equals(PrimaryController.instance.ExclusionHolder[i])) {
    	            				donext=false;
    	            			}
    	            		}
    	            		if (donext) {
    	                	
	    	                	workholder=f.getAbsolutePath();
	    	                	holderName=f.getName();
	    	                	
		    	        // 基底Holder直下指定
	                    	boolean hasBaseHolder=false;
		                    // The same segment test as in DetailsOperation, but against the
		                    // baseHolder argument: the parent path loses "C:", gets '/' separators
		                    // and is split.
		                    if (baseHolder!=null && !baseHolder.equals("")) {
			                    hasBaseHolder=false;
	                            String wparent = f.getParent();
		            			wparent = wparent.replace("C:","").replace("\\","/");
	                            String[] wdir = wparent.split("/");
		                    	for(int i=0;i<wdir.length;i++) {
		                    		if(wdir[i].equals(baseHolder)) {
				                    	hasBaseHolder=true;
		                    			break;
		                    		}
		                    	}
	                    	} else {
		                    	hasBaseHolder=true;
		                    }
	    	                
		                    // A matching directory is recorded and not descended; a non-matching
		                    // one is searched further. Example with selectPath /r and baseHolder
		                    // "src": /r/src has parent /r and is descended, and /r/src/main has
		                    // parent /r/src and is recorded. So the first phase yields the
		                    // children of each src folder.
		                    if(hasBaseHolder) {
			                	
	    	            	    // フルパス名
	    	        	        workholder = workholder.replace("\\", "/");
	    	        	        String wstr=null;
	    	        	        wstr=workholder;
	    	        	        messageList.add(wstr);
	    	        	        tcounts++;
	                            updateMessage("集計数："+ tcounts+" ; ( "+holderName+" )");
		                    } else {
	    	        	        // サブフォルダ―収集(ディレクトリ)
	    	                	collectFiles(f, messageList);
		                    }
	    	                
	    	                if (PrimaryController.abortFlag || isCancelled()) {
	    	                	return;
	    	                }
    	        		}
    	                	
	                } else {
                        if (PrimaryController.abortFlag || isCancelled()) {
                        	return;
                        }
	                }
	            }
	        }
        }
	        
	    };

        // 成功時の動作をバインド
	    detailTask2.setOnSucceeded(event ->  {
            // Runs on the FX application thread; the file walk has already run on the task.
            List<String> fileList = detailTask2.getValue();
            // irowCounts now holds the file total from the second phase. That phase sends no
            // progress messages, so the label last shows the directory count.
            PrimaryController.NumberOfObtain=PrimaryController.instance.irowCounts;
            
    		// 一覧表示
            PrimaryController.instance.listView.getItems().setAll(fileList);
            listView.getItems().setAll(fileList);

            PrimaryController.abortFlag = false;
            
            // The word search comes last, after the main list view it is given has been filled.
            PrimaryController.instance.totalLbl.textProperty().unbind();
            
            // 検索ワードで検索
            SW2.searchWord(PrimaryController.instance.listView, PrimaryController.instance.searchfTf.getText().strip());
	    });

	    // 失敗時の動作をバインド
	    detailTask2.setOnFailed(event -> detailTask2.getException().printStackTrace());
	    // キャンセル時
	    detailTask2.setOnCancelled(event -> detailTask2.cancel());
	    
	    // メッセージ出力
		PrimaryController.instance.totalLbl.textProperty().bind(detailTask2.messageProperty());

		// スレッド実行
	    Thread detailthread = new Thread(detailTask2);
	    // A daemon thread does not keep the application alive if the window closes during the
	    // scan.
	    detailthread.setDaemon(true);
	    detailthread.start();
		    
	    // プログレスバーのリセット
		PrimaryController.instance.progressBar.setProgress(0.0);
	    
	}

	//-----------------------------------------------------------------------------------------------------------------------//
	// フォーマットによるファイル収集
	//-----------------------------------------------------------------------------------------------------------------------//
    private void collectFiles(File dir, List fileList) {
        // Depth-first walk that adds every file whose extension, the text after the last '.' of
        // its absolute path, equals an extensionsList entry; each hit raises irowCounts.
        File[] files = dir.listFiles();
        if (files != null) {
        	String ext=null;
        	int sep=-1;
        	for (File f : files) {
                // Only abortFlag stops this walk.
                if (PrimaryController.abortFlag) {
                	return;
                }
                // サブディレクトリを処理
                if (f.isDirectory()) {
                    collectFiles(f, fileList);
                } else {
                    // 拡張子を確定した上で処理
                    for(int i=0;i<PrimaryController.instance.extensionsList.getItems().size();i++) {
                		if (PrimaryController.abortFlag) {
                			return;
                		}
	            		sep=f.getAbsolutePath().lastIndexOf(".");
	            		if (sep >-1) {
	            			ext = f.getAbsolutePath().substring(sep+1);
	            			if (PrimaryController.instance.extensionsList.getItems().get(i).equals(ext)) {
	            				// ファイルを収集対象に登録
		                        // Windowsの場合
		                        String AbsolutePath= f.getAbsolutePath();
		                        if (PBank0.is_strOSwin) {
		        	                int id0=AbsolutePath.indexOf(":");
		        	                AbsolutePath=AbsolutePath.substring(0,id0+1) + AbsolutePath.substring(id0+1);
		        	                AbsolutePath=AbsolutePath.replace("\\", "/");
		                        }
		            			// On Windows C:\x\a.txt is stored as "C:/x/a.txt"; on other
		            			// systems any backslash in the path also becomes '/'.
		            			fileList.add(AbsolutePath.replace("\\", "/"));
	    	                    PrimaryController.instance.irowCounts++;
	            			}
	            		}
                    }
                }
            }
        }
    }
}
