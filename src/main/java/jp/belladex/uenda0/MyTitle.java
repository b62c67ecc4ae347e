/*
 * Builds a window title as title + server + two spaces. A non-empty constructor title is put in
 * front, followed by a space, e.g. "App" + " " + "T:" + "srv" + "  ".
 */
package jp.belladex.uenda0;

public class MyTitle {
	private  String title = ""; 
	public MyTitle(String title) {
		this.title = title;
	}
	
	public String getMyTime(String title, String server) {
		if("".equals(this.title)) {
			return title + server + "  ";
		} else {
			return this.title + " " + title + server + "  ";
		}
	}

}
