package DradaTix;

import gl.MBank0;
import gl.PBank0;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.ListView;

import jp.belladex.uenda0.Msgf1;
import jp.belladex.uenda0.PlayWav;

/**
* The Clas SearchWord.
*/

public class SearchWord {
	
	/** The searchflag. */
	boolean searchflag=false;
	
	

	/** The operation index. */
	int operationIndex=0;
	
	/** The tcounts. */
	int tcounts=0;
	
	/** The searchf. */
	String searchf = null;

	/** The top. 
	 * 
	 *　true当該ファイルから初めて検索ワードを検出する場合、ヘッドラインを取得する、flag falseに変換する。 
	 *　false　ファイル内容を検索、複数ワードを検出する場合。
	 * */
	boolean top=true;
	
	/** The strline. リストファイルを読み込み用 */
	String strline=null;
	
	/** The line num. */
	int lineNum=0;
	
	/** The S path. サブフォルダを含むファイル */
	String Sfile=null;
	
	/** The Top select. */
	String TopSelect=null;
	
	/** The mcount. counter */
	int mcount=0;
    //具体性flag  has HIT ststus	
	/** The effective. 具体性があるか、無いか*/
	int effective=-1;	
	
	/** The id 1 for set color word. */
	int id1=0;
	
	/** The ul no. 編号各ファイル header書き込むため。*/
	int ulNo=0;


	
	  
	  PlayWav snd= new PlayWav();
	  
	  /** The mf 1. */
	  static Msgf1  mf1=new Msgf1();
	  
	  /** The mbank. */
	  MBank0 mbank = new MBank0();
	  
	  /** The GH. */
	  GenerateHtml GH = new GenerateHtml();
	  
	  
		/**
		 * Resets the search state and returns at once. The search itself runs on a daemon thread
		 * and hands its HTML lines to GH.createHtml when it succeeds.
		 */
		public void searchWord(File selectPath,ListView<String> listView, String searchf) {		
			PrimaryController.abortFlag=false;
			ulNo=0;
			operationIndex=0;
			String strsel = selectPath.toString();
			if(PBank0.is_strOSwin==true) {
				int id0=strsel.indexOf(":");
				if(strsel.length()>4) {
					// Windows paths get forward slashes. Paths longer than 4 characters also get a
					// trailing "/", e.g. "D:\work" becomes "D:/work/"; a path without a drive colon
					// is kept whole. Shorter paths keep only the drive and the next character:
					// "C:\" becomes "C:/".
					TopSelect=(strsel.substring(0,id0+1)+strsel.substring(id0+1)).replace("\\", "/")+"/";
				}else {
					TopSelect=(strsel.substring(0,id0)+strsel.substring(id0,id0+2)).replace("\\", "/");
				}
			}
			
			if(searchf==null || searchf.equals("")) {
				snd.playWav("/media/chord.wav");
		    	PrimaryController.instance.mesErrAre.setVisible(true);
		    	PrimaryController.instance.mesErrAre.appendText(mbank.messearchfNotFound[MyApp.genre]+"\n");
				return;
			}

			// NumberOfObtain is the divisor for progress, so it must be positive.
			if( listView==null || PrimaryController.NumberOfObtain<=0) {
		    	snd.playWav("/media/chord.wav");
		    	PrimaryController.instance.mesErrAre.setVisible(true);
		    	PrimaryController.instance.mesErrAre.appendText(mbank.mesfolderNotFound[MyApp.genre]+"\n");

				return;
			}
			
			//前処理
			
			PrimaryController.instance.progressBar.setProgress(0);

			final Task<List<String>> searchTask  = new Task<List<String>>(){
				@Override
				protected List<String> call() throws Exception {
					List<String> messageList = new ArrayList<>();
					tcounts=0;
					//検索処理
					searchInFile(listView,searchf,messageList);//メイン処理				
					return messageList;
				}

				public void searchInFile(ListView<String> listView, String keyword,List<String> mList){

					mcount=0;
			
					// operationIndex is a field, so the loop starts wherever it was left. It is
					// reset at the start of a search and again on success.
					while(operationIndex<listView.getItems().size()) {
					    if (PrimaryController.abortFlag || this.isCancelled()) {
					    	break;
					    }
						Sfile =listView.getItems().get(operationIndex);
						PrimaryController.instance.tTop=strsel;
						// If the previous file had no hits, its header lines are removed: the
						// <h1>, then the <ul>, then the closing </ul> before them. A file with no
						// hits leaves no output.
						if(effective==0 && mList.size()>1 && mList.get(mList.size()-1).indexOf("<h1>")>-1){
							//h1
							if(mList.get(mList.size()-1).indexOf("<h1>")>-1) {
						        mList.remove(mList.size()-1);
							}
							//ul
							if(mList.get(mList.size()-1).indexOf("<ul")>-1) {
								 mList.remove(mList.size()-1);
							}
							///ul (先頭のファイルなら、もう何も残っていない)
							if(!mList.isEmpty() && mList.get(mList.size()-1).indexOf("</ul>")>-1) {
						        mList.remove(mList.size()-1);
							}				
						}
						ulNo++;
				        if(ulNo==1) {
				        	;
				        }else{
				        	mList.add("</ul><br>\n");
				        }
				
				        // The block number is padded to two digits, e.g. ulNo 3 becomes "03".
				        mList.add("<ul data-ui-type=\""+String.format("%02d", ulNo)+"\" class=\"pickable\" style=\"cursor:pointer\"><br>\n");
				        mList.add("<h1>"+PrimaryController.instance.tTop.replace("\\", "/")+"/"+" 内を検索"+"</h1><br>\n");

						top=true;
						effective=0;
						lineNum=0;	
				        mcount++;			
						try(BufferedReader br = new BufferedReader(new FileReader(Sfile))) {
							while ((strline = br.readLine()) != null) {
							    if (PrimaryController.abortFlag || this.isCancelled()) {
							    	break;
							    }
								lineNum++;
								strline = strline.replace("\t","    ");
				                // Progress is files started over files listed, as a percentage.
				                // For example, the 3rd of 12 files gives 25.
				                updateProgress(mcount * 100f / PrimaryController.NumberOfObtain, 100);
								// Both the keyword and the line are lowercased, so matching
								// ignores case.
								keyword=keyword.toLowerCase();
								if(strline.toLowerCase().contains(keyword)==true) {
									String  wstr=null;
									if(PBank0.colorFlag==true) {
										// In colour mode the text and the keyword are escaped before the
										// keyword is located. The reported column then counts the escaped
										// text, where each < or > takes four characters. Otherwise
										// the column comes from the raw line.
										strline = strline.replace("<","&lt;").replace(">","&gt;");				
										String ekeyword = keyword.replace("<","&lt;").replace(">","&gt;");
										//HTMLのテキストにおけるキーワード位置の検索
										id1=strline.toLowerCase().indexOf(ekeyword);
										String  wstr1 = strline.substring(0,id1);
										String  wstr2 = strline.substring(id1);
										if(wstr2.length()>ekeyword.length()) {
											wstr=wstr1+"<span style=\"color:#FF0000;\">"+wstr2.substring(0,ekeyword.length())+"</span>"+wstr2.substring(ekeyword.length());
										}else {
											wstr=wstr1+"<span style=\"color:#FF0000;\">"+wstr2.substring(0,ekeyword.length())+"</span>";
										}

									}else {
										//元のテキストにおけるキーワード位置の検索
										id1=strline.toLowerCase().indexOf(keyword);
										strline = strline.replace("<","&lt;").replace(">","&gt;");
										wstr=strline;
									}
									// The <h2> appears only on a file's first hit. It shows the
									// path relative to the selected folder.
									if(top==true) {
										top=false;
										mList.add("<h2>"+String.format("(%02d).", ulNo)+"検索ファイル: "+Sfile.replace(strsel.replace("\\", "/")+"/", "").replace("\\", "/")+"</h2><br>\n");
										mList.add("<li class=\"pickable\" style=\"cursor:pointer\">"+lineNum+":"+(id1+1)+";"+wstr+"</li><br>\n");
									}else {
										mList.add("<li class=\"pickable\" style=\"cursor:pointer\">"+lineNum+":"+(id1+1)+";"+wstr+"</li><br>\n");
									}
									effective++;
									tcounts++;
									updateMessage("集計数："+tcounts);
								}
							}
							operationIndex++;
						} catch (IOException e) {
							e.printStackTrace();
							// 読めないファイルは飛ばして次へ進む
							operationIndex++;
						}
					    if (PrimaryController.abortFlag || this.isCancelled()) {
					    	break;
					    }
					    // Trailing closing tags are trimmed here, so only the one added at the end
					    // closes the list.
					    while(mList.size()>1 && mList.get(mList.size()-1).equals("</ul><br>\n")){
					        mList.remove(mList.size()-1);
						}
					}
					// effective stays -1 until this object has opened its first file. The final
					// cleanup drops the last file's header if it had no hits, then closes the list
					// once.
					if(effective>-1 && mList.size()>1) {
				        if(mList.get(mList.size()-1).indexOf("<h1>")>-1) {
					      mList.remove(mList.size()-1);
						}
				        if(mList.get(mList.size()-1).indexOf("<ul")>-1) {
					      mList.remove(mList.size()-1);
						}
					    while(mList.size()>1 && mList.get(mList.size()-1).equals("</ul><br>\n")){
					        mList.remove(mList.size()-1);
						}
					    mList.add("</ul><br>\n");
					}
				}
			};

			/**
			 * The 検索結果をhtmlに送る.
			 *
			 * @param event the event
			 */
			searchTask.setOnSucceeded(event ->{	
				// These success handlers run on the FX thread. They clear the abort flag and
				// unbind the progress bar and label so they can be set or bound again.
				PrimaryController.abortFlag=false;
				PrimaryController.instance.resultLbl.textProperty().unbind();	
				operationIndex=0;
				PrimaryController.instance.progressBar.progressProperty().unbind();
				Platform.runLater(()->{//scroll to the top
					PrimaryController.instance.guideMes.positionCaret(0);
					PrimaryController.instance.guideMes.setScrollTop(Double.MIN_VALUE);
					});	
				List<String> result =searchTask.getValue();
				GH.createHtml(result);
			});

			
			searchTask.setOnFailed(event ->{
				searchTask.getException().printStackTrace();
				// 次の検索の setProgress が失敗しないように外す
				PrimaryController.instance.progressBar.progressProperty().unbind();
				PrimaryController.instance.resultLbl.textProperty().unbind();
			});
			
			searchTask.setOnCancelled(event ->{
				searchTask.cancel();
			});
			
	    	//-- Progress and Message  ---------------------------------
			PrimaryController.instance.progressBar.progressProperty().bind(searchTask.progressProperty());		
			PrimaryController.instance.resultLbl.textProperty().bind(searchTask.messageProperty());
			Thread thread = new Thread(searchTask);
			thread.setDaemon(true);//アプリ終了時にスレッドを残さない
			thread.start();						
   
	}

}
