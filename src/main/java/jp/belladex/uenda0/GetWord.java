/*
 * Extracts the element text from a single line after removing the first "<!--" comment, then
 * returns what lies between the first ">" and the last "<".
 */
package jp.belladex.uenda0;

public class GetWord {
	
	public GetWord (){
	}
	
	public static boolean alivef = true;
	
	public Msgf1 mf1 = new Msgf1();

	public String getword(String str) {
        String strw;
        strw = str;
        // For "<revision>4</revision><!-- x -->", the text before the comment is kept and nothing
        // follows "-->", so the result is "4". If "-->" is missing, the text after "<!--" is
        // appended back.
        if(strw.indexOf("<!--") > -1) {
            str = strw.substring(0,strw.indexOf("<!--"));
            strw = strw.substring(strw.indexOf("<!--")+"<!--".length());
            if(strw.indexOf("-->") > -1) {
	            strw = strw.substring(strw.indexOf("-->")+"-->".length());
            }
            if(strw.length() > 0) {
                str = str + strw;
            }
        }
	    int indexL = str.indexOf(">");
	    int index2 = str.lastIndexOf("<");
	    String resultstr = str.substring(indexL+1, index2);
	
	    return resultstr;
	}

}
